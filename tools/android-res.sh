#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aar, puts their classes in target/classes, links the app's and their resources with
# Debian's aapt into target/obnonex.ap_ (the package Robolectric loads) and writes the libraries'
# R classes to target/generated-sources/aapt. The app's R stays src/main/java/com/obnonex/R.java.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/aapt

rm -rf "$target/aar-unpacked" "$gen"
mkdir -p "$target/aar-unpacked" "$target/classes" "$gen" "$target/test-config/com/android/tools"

res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
    dir=$target/aar-unpacked/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' >/dev/null 2>&1
    if [ -d "$dir/res" ]; then
        # aapt 1 reads <id name="x"/> only in the form <item type="id" name="x"/>
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=\("[^"]*"\)\/>/<item type="id" name=\1\/>/g' {} +
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -I "$framework" --extra-packages "$extra" -J "$gen" -F "$target/obnonex.ap_"
rm "$gen/com/obnonex/R.java"

cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/obnonex.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
PROPS
