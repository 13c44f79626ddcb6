#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after
# maven-dependency-plugin:copy-dependencies copied every AAR into target/aar/{main,test}/.
#  1. unzips each AAR into target/aar/{main,test}/<name>/ ;
#  2. one aapt (v1) run over src/main/res + every main AAR's res/ and assets/ ->
#     R.java for the app package and for every library package that has an R.txt,
#     and a resource apk (resources.arsc + binary XML + assets/) that Robolectric loads;
#  3. unzips classes.jar (and libs/*.jar) of every main AAR into target/classes,
#     of every test AAR into target/test-classes (so both classpaths see them).
# Usage: android-resources.sh <project.basedir> <project.build.directory>
set -euo pipefail
base=$1
target=$2
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

for tool in aapt unzip; do
  if ! command -v "$tool" >/dev/null 2>&1; then
    echo "$tool missing: run 'bash .ci/install-android-tools.sh'" >&2; exit 1
  fi
done
if [ ! -f "$framework" ]; then
  echo "$framework missing: run 'bash .ci/install-android-tools.sh'" >&2; exit 1
fi

# 1. unzip the AARs
for aar in "$target"/aar/main/*.aar "$target"/aar/test/*.aar; do
  [ -f "$aar" ] || continue
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"; touch "$dir"
  fi
done

# 2. resources
gen=$target/generated-sources/r
out=$target/android
rm -rf "$gen" "$out"
mkdir -p "$gen" "$out" "$target/classes" "$target/test-classes"
res_args=(-S "$base/src/main/res")   # app first: the first -S wins on conflicts
pkgs=()
for dir in "$target"/aar/main/*/; do
  dir=${dir%/}
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then        # the library's code uses its own R class
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d '"' -f 2)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
# assets: the app's, then those of the AARs (pdfbox-android's font data)
assets=$out/assets
mkdir -p "$assets"
cp -r "$base/src/main/assets/." "$assets"
for dir in "$target"/aar/main/*/; do
  if [ -d "$dir/assets" ]; then cp -r "$dir/assets/." "$assets"; fi
done
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  -A "$assets" \
  -I "$framework" \
  -J "$gen" \
  --extra-packages "$extra" \
  -F "$out/resources.ap_"

# 3. classes
unpack_classes() { # <aar dir> <dest>
  local dir=$1 dest=$2 j
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -d "$dest"
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
}
for dir in "$target"/aar/main/*/; do [ -d "$dir" ] && unpack_classes "${dir%/}" "$target/classes"; done
for dir in "$target"/aar/test/*/; do [ -d "$dir" ] && unpack_classes "${dir%/}" "$target/test-classes"; done
exit 0
