#!/usr/bin/env bash
# Android build steps that Maven has no plug-in for here. Called by pom.xml in the initialize phase:
# unpacks the AARs that maven-dependency-plugin copied (classes.jar onto the class path, res/ to
# aapt), runs Debian's aapt over the manifest and all res/ into R.java and a resource package, and
# writes the test_config.properties that points Robolectric at that package.
# Usage: android-res.sh BASEDIR TARGET PACKAGE FRAMEWORK_RES_APK
set -euo pipefail
base=$1 target=$2 package=$3 framework=$4
main=$base/src/main

unpack() { # unpack AAR_DIR CLASSES_DIR: unpacks each AAR and its classes.jar
    local aar dir
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir=${aar%.aar}
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        if [ -f "$dir/classes.jar" ]; then (cd "$2" && jar xf "$dir/classes.jar"); fi
    done
}
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"

res_args=() packages=()
for dir in "$target"/aar/*/*/; do
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M "$main/AndroidManifest.xml" -S "$main/res" "${res_args[@]}" -A "$main/assets" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$main/AndroidManifest.xml
android_merged_resources=$main/res
android_merged_assets=$main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=$package
PROPS
