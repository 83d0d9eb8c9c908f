#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to BUILD/aar (classes into BUILD/classes, res and manifests
# beside them), then links src/main/res with every AAR's res through Debian's aapt into the
# resource APK that Robolectric reads, generating R for the app, common and each AAR's package.
# Usage: tools/aar.sh BUILD
set -euo pipefail
B=$1
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$B/aar-x" "$B/aar-classes" "$B/classes"
res=(); pkgs=(com.lanlato.common)
for aar in "$B"/aar/*.aar; do
  d="$B/aar-x/$(basename "$aar" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    unzip -q -o "$aar" 'classes.jar' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
    case "$aar" in */refresh-*)  # built against the support library: give it the AndroidX names
      asm=$(tr ':' '\n' < "$B/classpath.txt" | grep '/org/ow2/asm/' | paste -sd:)
      java -cp "$asm" tools/Jetify.java "$d/classes.jar" "$d/jetified.jar" && mv "$d/jetified.jar" "$d/classes.jar";;
    esac
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$B/aar-classes"
    # aapt v1 reads no <id name=".."/> tag: write it as the item it stands for.
    [ -d "$d/res" ] && find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
cp -r "$B/aar-classes/." "$B/classes/"
mkdir -p "$B/generated-sources/r"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
appres=(); [ -d src/main/res ] && appres=(-S src/main/res)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  "${appres[@]}" "${res[@]}" "${assets[@]}" -I "$FRAMEWORK" \
  -J "$B/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$B/resources.apk"
# Robolectric (binary resources mode) finds the manifest and the linked APK through this file.
mkdir -p "$B/test-classes/com/android/tools"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$B" && pwd)/resources.apk
android_custom_package=com.lanlato.main
PROPS
