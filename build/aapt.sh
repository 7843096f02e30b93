#!/bin/bash
# Maven puts no AAR on a class path: unpack each AAR that copy-dependencies left in $1, put its
# classes into target/classes, and let Debian's aapt make R for the app and for every AAR package
# with resources (their code reads its own R), and the resource table Robolectric loads.
set -e
aars=$1
out=$2
gen=$out/generated-sources/r
mkdir -p "$out/classes" "$gen" "$out/aar-x"
res=(-S src/main/res)
pkgs=()
for aar in "$aars"/*.aar; do
    dir=$out/aar-x/$(basename "$aar" .aar)
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes"
    done
    rm -rf "$out/classes/META-INF"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$out/resources.ap_"
