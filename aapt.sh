#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/ (their classes into the class folders) and links the
# app's resources with theirs by Debian's aapt: R sources for javac and target/resources.ap_ for Robolectric.
set -e
cd "$(dirname "$0")"
t=target res=(-S src/main/res) pkgs=()
for a in $t/aar-main/*.aar $t/aar-test/*.aar; do
    n=$(basename "$a" .aar) d=$t/aar/$n out=$t/classes
    if [[ $a == */aar-test/* ]]; then [ -e $t/aar-main/$n.aar ] && continue; out=$t/test-classes; fi
    rm -rf "$d" && mkdir -p "$out" "$d" && unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
    if [ -d "$d/res" ]; then
        # aapt 10 takes neither <id name=…/> nor a format on a redeclared android: attribute
        find "$d/res" -name '*.xml' -exec sed -i -E 's#<id name=#<item type="id" name=#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
        res+=(-S "$d/res")
    fi
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
