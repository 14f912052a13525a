#!/usr/bin/env bash
# Puts each AAR's classes on the class path and links the app's and the AARs' resources with
# Debian's aapt (v1), which writes R for the app and for every library package.
set -euo pipefail
T=target
WORK=$T/aar-res
GEN=$T/generated-sources/r
rm -rf "$WORK" "$GEN"
mkdir -p "$WORK" "$GEN" "$T/classes"
res=()
packages=()
for aar in "$T"/aars/*.aar; do
    dir=$WORK/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$T/classes" -x 'META-INF/*'
    done
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)")
    [ -d "$dir/res" ] || continue
    # aapt v1 knows neither API 30+ resources nor aapt2-era syntax: rewrite the copies.
    rm -rf "$dir"/res/*-v3[0-9]* "$dir"/res/*-v[4-9][0-9]*
    find "$dir/res" -name '*.xml' -exec sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/"@id\//"@+id\//g' \
        -e 's/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="\1">\2<\/item>/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
        -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' {} +
    res+=(-S "$dir/res")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$GEN" -F "$T/sharkvpn.ap_" \
    --extra-packages "$extra"
