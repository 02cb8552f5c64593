#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the .aar dependencies that
# maven-dependency-plugin copied to target/aar (their classes into target/classes, their res/
# for aapt), then runs aapt on the app's manifest, res and assets. aapt writes the app's R, the
# R classes of the libraries, and the resource package that Robolectric reads through
# com/android/tools/test_config.properties. The classes of test-scope .aars (target/aar-test)
# go to target/test-classes.
set -euo pipefail
target=$1
framework_res=$2
root=$(cd "$(dirname "$0")/.." && pwd)
work=$target/aar-unpacked
r_dir=$target/generated-sources/r
rm -rf "$work" "$r_dir"
mkdir -p "$work" "$r_dir" "$target/classes" "$target/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
    [ -e "$aar" ] || continue
    dir=$work/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$target/classes" -x 'META-INF/*'
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

# .aar test dependencies (Robolectric's androidx.test): their classes for the tests only
for aar in "$target"/aar-test/*.aar; do
    [ -e "$aar" ] && [ ! -e "$target/aar/$(basename "$aar")" ] || continue
    unzip -p "$aar" classes.jar > "$work/test.jar"
    unzip -qq -o "$work/test.jar" -d "$target/test-classes" -x 'META-INF/*'
done

extra=()
if [ ${#packages[@]} -gt 0 ]; then
    extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
fi

aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res_args[@]}" \
    -A "$root/src/main/assets" \
    -I "$framework_res" \
    -J "$r_dir" "${extra[@]}" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.elbefen.familyapp
PROPS
