#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars (their classes into target/classes), then runs
# aapt once over the app's resources and theirs: it writes R for the app and for every AAR package,
# target/resources.ap_, and the test_config.properties through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
rm -rf "$target/aar" "$target/generated-sources/r" "$target/assets"
mkdir -p "$target/aar" "$target/assets" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_dirs=()
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    # unzip exits 11 when a jar holds nothing but META-INF
    [ -f "$jar" ] && { unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
  done
  # As an Android build does, the libraries' assets go into the app's, which win over them.
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$target/assets/"
  if [ -f "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
  # AndroidX resources clash with the support library's copy: only the latter is linked.
  case "$name" in androidx.*) continue ;; esac
  [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
done
extra=$(IFS=:; echo "${packages[*]}")
cp -r src/main/assets/. "$target/assets/"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" -A "$target/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.dalbenia.incarnationsmontessori
PROPS
