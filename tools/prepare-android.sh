#!/usr/bin/env bash
# Build step (run by pom.xml in generate-sources): unpacks the library AARs, puts their classes on
# every class path (target/classes), makes R.java for the app and the libraries and the resources
# apk with Debian's aapt, writes Robolectric's test_config.properties, and patches the
# kotlin-android-extensions compiler plugin for the unshaded compiler (tools/PatchAndroidExtensions.java).
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aars" "$t/generated-sources/r"
mkdir -p "$t/aars" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=() pkgs=()
for f in "$t"/aar-files/*.aar; do
    d=$t/aars/$(basename "$f" .aar)
    unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d "$t/classes"
    done
    [ -d "$d/res" ] && res+=(-S "$d/res")
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/policy.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_resource_apk=$t/policy.ap_
android_custom_package=com.brivaro.policy
PROPS
s=$t/synth
java -cp "$s/asm.jar:$s/asm-commons.jar" tools/PatchAndroidExtensions.java \
    "$s/kotlin-android-extensions.jar" "$s/android-extensions-patched.jar"
