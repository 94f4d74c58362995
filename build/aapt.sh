#!/bin/bash
# Puts each AAR's classes on the class path and makes R.java with Debian's aapt
# from src/main/res and the AARs' res (called by pom.xml in generate-sources).
set -e
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
unpack() { # $1 = folder of .aar files, $2 = where their classes go
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    dir="$target/aar-unpacked/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
      done
    fi
  done
}
unpack "$target/aars" "$target/classes"
mkdir -p "$target/test-aars-only"
for aar in "$target"/test-aars/*.aar; do
  [ -f "$target/aars/$(basename "$aar")" ] || cp -u "$aar" "$target/test-aars-only/"
done
unpack "$target/test-aars-only" "$target/test-aar-classes"

res=(-S "$base/src/main/res")
packages="cn.aldevan.party.party"
for aar in "$target"/aars/*.aar; do
  dir="$target/aar-unpacked/$(basename "$aar" .aar)"
  # androidx AARs are there for their classes only (EasyPermissions' type checks); their res clash with support's
  case "$(basename "$aar")" in androidx.*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages="$packages:$pkg"
  fi
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  --extra-packages "$packages" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
