#!/usr/bin/env bash
# Rewrites the pom's list of files not yet compiled: the sources (src/main/java, stubs/java) that
# don't compile, with those that need them, until the rest compiles. Run after tools/check.sh's
# prerequisites (one `mvn generate-sources`); the resources must link.
set -euo pipefail
B=${1:-target}; T=$(mktemp -d /tmp/sync.XXXXXX)
bash tools/aar.sh "$B" "$T" > "$T/aapt.log" 2>&1 || { cat "$T/aapt.log"; exit 1; }
find src/main/java stubs/java -name '*.java' 2>/dev/null | sort > "$T/all.txt"
: > "$T/out.txt"
while :; do
  grep -vxFf "$T/out.txt" "$T/all.txt" > "$T/in.txt" || true
  find "$T/generated-sources/r" -name '*.java' >> "$T/in.txt"
  rm -rf "$T/classes"
  if javac -nowarn -encoding UTF-8 -Xmaxerrs 100000 -proc:none -d "$T/classes" \
      -cp "$B/aar-classes:$(cat "$B/classpath.txt")" @"$T/in.txt" > "$T/err.txt" 2>&1; then break; fi
  grep -oE '^(src/main/java|stubs/java)/[^:]+\.java' "$T/err.txt" | sort -u > "$T/bad.txt"
  [ -s "$T/bad.txt" ] || { cat "$T/err.txt"; exit 1; }
  sort -u "$T/out.txt" "$T/bad.txt" -o "$T/out.txt"
done
python3 - "$T/out.txt" <<'PY'
import re, sys
files = sorted(re.sub(r'^(src/main/java|stubs/java)/', '', l.strip()) for l in open(sys.argv[1]) if l.strip())
pom = open('pom.xml').read()
body = ''.join('            <exclude>%s</exclude>\n' % f for f in files)
pom = re.sub(r'(<excludes>\n).*?(\s*</excludes>)', lambda m: m.group(1) + body.rstrip('\n') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(len(files), 'files not yet compiled')
PY
