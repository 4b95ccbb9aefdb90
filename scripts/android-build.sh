#!/usr/bin/env bash
# Android build step for a plain Maven build (run by exec-maven-plugin in generate-sources).
#  1. unpacks every AAR listed by dependency:build-classpath (target/android/aars-{main,test}.txt,
#     Maven resolution order) into target/android/aar/{main,test}/NN-<artifactId>-<version>/
#  2. extracts each AAR's classes.jar + libs/*.jar into target/classes (main scope AARs)
#     or target/test-classes (test-only AARs such as androidx.test:monitor)
#  3. runs Debian's aapt over src/main/res + every main AAR's res/ and writes
#       target/android/r/**/R.java   app package + --extra-packages for every AAR package with a non-empty R.txt
#       target/android/resources.ap_ binary resource apk (Robolectric android_resource_apk)
#       target/android/assets/       merged assets (Robolectric android_merged_assets)
# usage: android-build.sh <basedir> <build dir> <app package>
# (adapted from ../shared/recipe: adds the R packages the code imports)
set -euo pipefail
base=$1 build=$2 pkg=$3
out=$build/android
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
if ! command -v "$AAPT" >/dev/null || [ ! -f "$fw" ]; then
  echo "android-build.sh: needs Debian packages: apt-get install -y aapt android-framework-res" >&2; exit 1
fi

extract() { # zip dest
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qqo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

res_args=(-S "$base/src/main/res" -S "$base/stubs/res")   # first -S wins: app, stand-ins, then AARs in resolution order (dependents first)
pkgs=()
rm -rf "$out/aar" "$out/r" "$out/assets"
mkdir -p "$out/assets" "$out/r"
if [ -d "$base/src/main/assets" ]; then cp -r "$base/src/main/assets/." "$out/assets/"; fi

for scope in main test; do
  classes=$build/classes; [ $scope = test ] && classes=$build/test-classes
  aars=(); [ -s "$out/aars-$scope.txt" ] && IFS=':' read -r -a aars < "$out/aars-$scope.txt" || true
  i=0
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    i=$((i + 1))
    dir=$out/aar/$scope/$(printf %02d $i)-$(basename "$aar" .aar)
    extract "$aar" "$dir"
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then extract "$j" "$classes"; fi
    done
    [ $scope = main ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
    if [ -d "$dir/assets" ]; then cp -rn "$dir/assets/." "$out/assets/"; fi
    if [ -s "$dir/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
# the R classes the code imports besides the app's own (one src/main/res serves them all)
pkgs+=(cn.v6.sixrooms cn.v6.sixrooms.v6library cn.v6.sixrooms.surfaceanim com.draralio.sdk.ui com.draralio.sdk.player
  com.draralio.sdk.uibase com.handmark.pulltorefresh.library tv.danmaku.ijk.media.example
  com.scwang.smartrefresh.layout)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$pkg" | paste -sd: -)
cmd=("$AAPT" package -f -m --auto-add-overlay --no-version-vectors
  -M "$base/src/main/AndroidManifest.xml"
  "${res_args[@]}"
  -A "$out/assets"
  -I "$fw"
  --custom-package "$pkg"
  --extra-packages "$extra"
  -J "$out/r"
  -F "$out/resources.ap_")
printf '%q ' "${cmd[@]}" > "$out/aapt-command.txt"; echo >> "$out/aapt-command.txt"
"${cmd[@]}"
