#!/bin/sh
# generate-sources step (run by exec-maven-plugin from the project directory).
# maven-dependency-plugin has copied the app's AARs to target/aar and the test-only ones
# (androidx.test:monitor, ...) to target/aar-test. Maven puts no AAR on a class path, so:
#  1. each AAR's classes.jar (and libs/*.jar) is unpacked into target/classes or target/test-classes;
#  2. Debian's aapt (apt: aapt, android-framework-res) compiles src/main/res + every AAR's res/
#     into target/resources.ap_ and writes R.java (final ids) for the app and each library package;
#  3. Robolectric is told where the resource package is.
set -eu
T=$(pwd)/target
rm -rf "$T/aar-x" "$T/generated-sources/aapt"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/aapt"
res="" pkgs=""
for aar in "$T"/aar/*.aar "$T"/aar-test/*.aar; do
  [ -f "$aar" ] || continue
  d=$T/aar-x/$(basename "$aar" .aar)
  mkdir -p "$d" && (cd "$d" && jar xf "$aar")
  case "$aar" in "$T"/aar-test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$out" && jar xf "$j"); fi
  done
  if [ -d "$d/res" ] && [ "$out" = "$T/classes" ]; then
    # aapt v1 does not know aapt2's <id name="x"/> (lifecycle, savedstate use it)
    find "$d/res" -path '*/values*' -name '*.xml' -exec \
      sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" \
  -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/aapt" -F "$T/resources.ap_"
# In binary resources mode Robolectric reads resources and assets from this package; it takes the
# app's targetSdkVersion from android_merged_manifest (without it, 24).
printf "android_resource_apk=%s\nandroid_merged_manifest=%s\n" "$T/resources.ap_" "$(pwd)/src/main/AndroidManifest.xml" > "$T/test-classes/com/android/tools/test_config.properties"
