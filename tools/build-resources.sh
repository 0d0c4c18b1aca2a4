#!/usr/bin/env bash
# Builds what the Android Gradle plugin would: links the app's resources over every AAR's resources with
# Debian's aapt2 (the linked table is the .ap_ Robolectric loads), writes the R classes of the library
# packages, and unpacks the AARs' classes onto the classpath. Called by Maven in generate-sources with
# the local repository's path. The app's own R.java is hand-kept: its ids are pinned with --stable-ids.
set -euo pipefail
repo=$1
t=target
fw=/usr/share/android-framework-res/framework-res.apk
all=$repo/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar
mkdir -p $t/aapt/lib $t/aapt/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r

# The AARs: classes (and libs/*.jar) onto the classpath, resources compiled once each.
for aar in $t/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aapt/aar/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        python3 tools/expand-macros.py "$dir/res"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o -d $t/classes "$jar" -x 'META-INF/*'
    done
    if [ -d "$dir/res" ] && [ ! -f $t/aapt/lib/$name.zip ]; then
        aapt2 compile --dir "$dir/res" -o $t/aapt/lib/$name.zip
    fi
done
for aar in $t/test-aars/*.aar; do
    if [ ! -f "$t/aars/$(basename "$aar")" ]; then
        unzip -p "$aar" classes.jar > $t/aapt/test.jar
        unzip -q -o -d $t/test-classes $t/aapt/test.jar -x 'META-INF/*'
    fi
done

# framework-res.apk is API 29; the libraries use newer public framework resources. A small "android"
# package holds just those, at their real ids, read from android-all's android.R.
if [ ! -f $t/aapt/android-stub.apk ]; then
    python3 tools/framework-stub.py "$all" "$fw" $t/aapt/android-stub
    aapt2 compile --dir $t/aapt/android-stub/res -o $t/aapt/android-stub.zip
    aapt2 link --manifest $t/aapt/android-stub/AndroidManifest.xml \
        -o $t/aapt/android-stub.apk $t/aapt/android-stub.zip
fi

# The app: ids pinned to R.java's, library R classes for every AAR package.
rm -rf $t/aapt/app.zip && aapt2 compile --dir src/main/res -o $t/aapt/app.zip
packages=$(for m in $t/aapt/aar/*/AndroidManifest.xml; do
    [ -f "$(dirname "$m")/R.txt" ] && [ -s "$(dirname "$m")/R.txt" ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1
done | sort -u | paste -sd: -)
overlays=()
for lib in $t/aapt/lib/*.zip; do overlays+=(-R "$lib"); done
link() {
    aapt2 link -I $fw -I $t/aapt/android-stub.apk --manifest src/main/AndroidManifest.xml \
        --auto-add-overlay "${overlays[@]}" -R $t/aapt/app.zip "$@"
}
link -o $t/aapt/unpinned.ap_ --emit-ids $t/aapt/unpinned-ids.txt
python3 tools/stable-ids.py src/main/java/com/zero/scour/R.java $t/aapt/unpinned-ids.txt > $t/aapt/stable-ids.txt
rm -rf $t/generated-sources/r && mkdir -p $t/generated-sources/r
link -o $t/app.ap_ $([ -d src/main/assets ] && echo -A src/main/assets) --stable-ids $t/aapt/stable-ids.txt \
    --java $t/generated-sources/r --custom-package com.zero.scour --extra-packages "$packages" --non-final-ids
rm -f $t/generated-sources/r/com/zero/scour/R.java
# The comments make the generated R classes large and slow to compile.
find $t/generated-sources/r -name R.java -exec sed -i -e '/^ *\/\*\*/,/\*\/ *$/d' -e '/^ *\/\//d' {} +

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.zero.scour
PROPS
