#!/usr/bin/env bash
# Run by pom.xml: unpacks the AARs in target/aar onto the class paths, and makes R.java for every
# package and the resource apk that Robolectric reads with aapt.
set -e
cd "$(dirname "$0")"
t=target
res=()
pkgs=
for scope in main test; do
    classes=$t/classes
    [ $scope = test ] && classes=$t/test-classes
    for aar in $t/aar/$scope/*.aar; do
        name=$(basename "$aar" .aar)
        # test/ holds the main AARs too
        [ $scope = test ] && [ -f $t/aar/main/$name.aar ] && continue
        d=$t/aar/unpacked/$name
        rm -rf "$d"
        mkdir -p "$d"
        unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d $classes
        done
        if [ $scope = main ] && [ -d "$d/res" ]; then
            # aapt v1 takes ids only as items
            grep -rl '<id name=' "$d/res" | xargs -r sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g'
            res+=(-S "$d/res")
            pkgs+=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"):
        fi
    done
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.apk \
    --extra-packages "${pkgs%:}" -S src/main/res "${res[@]}"
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/$t/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.evmetix.magic.camera.rp
END
