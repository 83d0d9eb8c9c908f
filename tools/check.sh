#!/usr/bin/env bash
# Compiles every source, the pom's list of files not yet compiled ignored, and prints every error:
# what stands between the tree and a whole build. Needs one `mvn generate-sources` run first
# (BUILD/classpath.txt and the unpacked AARs). Usage: tools/check.sh [BUILD]
set -uo pipefail
B=${1:-target}; T=$(mktemp -d /tmp/check.XXXXXX)
echo "== aapt (resources.apk and R in $T)"
bash tools/aar.sh "$B" "$T" 2>&1 | grep -v '^$' | head -200
echo "== javac"
find src/main/java stubs/java "$T/generated-sources/r" -name '*.java' 2>/dev/null > "$T/sources.txt"
javac -nowarn -encoding UTF-8 -Xmaxerrs 100000 -proc:none -d "$T/classes" \
  -cp "$B/aar-classes:$(cat "$B/classpath.txt")" @"$T/sources.txt" 2>&1 | grep -v '^Note:'
echo "== done ($T)"
