#!/usr/bin/env bash
# Unzips each AAR copied under $1/aar-files into $1/aar/<n>/ (res/, AndroidManifest.xml, R.txt stay
# there for aapt) and the classes of all of them (classes.jar and libs/*.jar) into $1/classes.
set -euo pipefail
target=$1
rm -rf "$target/aar" && mkdir -p "$target/aar" "$target/classes"
n=0
while IFS= read -r aar; do
    n=$((n + 1))
    dir="$target/aar/$n"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then
            unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*' || [ $? -eq 11 ]  # 11: nothing but META-INF
        fi
    done
done < <(find "$target/aar-files" -name '*.aar' | sort)
