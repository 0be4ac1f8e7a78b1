#!/usr/bin/env bash
# Unpacks the support library AARs that Maven copied to target/aar, puts their classes on the
# class path (target/classes, or target/test-classes for test-scope AARs) and makes R with aapt.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar-x $t/generated-sources/r
mkdir -p $t/aar-x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=() pkgs=()
for aar in $t/aar/*/*.aar; do
    scope=$(basename "$(dirname "$aar")") x=$t/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$x"
    out=$t/classes; [ "$scope" = test ] && out=$t/test-classes
    [ -f "$x/classes.jar" ] && unzip -qo "$x/classes.jar" -d "$out"
    [ "$scope" = test ] && continue
    [ -d "$x/res" ] && res+=(-S "$x/res")
    [ -s "$x/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml")")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/resources.apk --extra-packages "$extra"
echo "android_resource_apk=$PWD/$t/resources.apk" > $t/test-classes/com/android/tools/test_config.properties
