#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources, after
# maven-dependency-plugin wrote target/aars.txt). No Android SDK needed: Debian's aapt 1.
#  1. unpack every AAR listed in target/aars.txt into target/aar/<groupId>.<artifactId>/
#  2. copy each AAR's classes.jar and libs/*.jar into target/classes (compile/runtime scope)
#     or target/test-classes (test scope): Maven puts no AAR on a class path
#  3. merge app + AAR assets into target/merged-assets
#  4. aapt package: app res first, then AAR res in Maven's resolution order (consumers before
#     their dependencies) as overlays; writes target/resources.ap_ (binary resources for
#     Robolectric) and R.java for the app package and for every AAR package (--extra-packages)
# Usage: android-resources.sh BASEDIR BUILDDIR APP_PACKAGE FRAMEWORK_RES_APK [EXTRA_PKGS a:b]
set -euo pipefail
base=$1 build=$2 app_pkg=$3 framework=${4:-/usr/share/android-framework-res/framework-res.apk} own_pkgs=${5:-}
aapt_bin=${AAPT:-aapt}
manifest=$base/src/main/AndroidManifest.xml
app_res=$base/src/main/res
app_assets=$base/src/main/assets
list=$build/aars.txt

need() { echo "android-resources.sh: $1 - run scripts/install-tools.sh" >&2; exit 1; }
# a plain `mvn test` on a new machine installs the tools itself (root or sudo)
if ! command -v "$aapt_bin" >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$framework" ]; then
  bash "$base/scripts/install-tools.sh" >&2 || need "installing aapt failed"
fi
command -v "$aapt_bin" >/dev/null || need "aapt not found"
command -v unzip >/dev/null || need "unzip not found"
[ -f "$framework" ] || need "$framework not found"
[ -f "$list" ] || { echo "android-resources.sh: $list missing (dependency:list did not run)" >&2; exit 1; }

# up to date? (same AAR list, manifest, res, assets, aapt inputs, and the classes still there)
stamp_val=$( { cat "$list"; echo "$app_pkg $framework $("$aapt_bin" version 2>&1)"; cat "$0";
  find "$manifest" "$app_res" "$app_assets" -type f -printf '%p %T@ %s\n' 2>/dev/null | sort || true; } | md5sum)
stamp=$build/classes/.android-resources.stamp
if [ -f "$stamp" ] && [ -f "$build/test-classes/.android-resources.stamp" ] && [ -f "$build/resources.ap_" ] \
   && [ "$(cat "$stamp")" = "$stamp_val" ]; then
  exit 0
fi

aar_root=$build/aar
gen=$build/generated-sources/r
assets=$build/merged-assets
rm -rf "$aar_root" "$gen" "$assets"
mkdir -p "$aar_root" "$gen" "$assets" "$build/classes" "$build/test-classes"

res_args=(-S "$app_res")
extra_pkgs=()
# other packages of the app's own code that import an R class (com.cyrorel.exclusive.R)
IFS=: read -r -a own <<<"$own_pkgs"
for p in "${own[@]}"; do [ -n "$p" ] && extra_pkgs+=("$p"); done
while IFS= read -r line; do
  line=${line#"${line%%[![:space:]]*}"}     # trim leading blanks
  line=${line%% -- *}                        # drop " -- module ..." that some plugin versions add
  case $line in *:aar:*) ;; *) continue ;; esac
  # groupId:artifactId:aar[:classifier]:version:scope:/abs/path.aar
  IFS=: read -r -a f <<<"$line"
  n=${#f[@]}
  g=${f[0]} a=${f[1]} file=${f[n-1]} scope=${f[n-2]}
  [ -f "$file" ] || { echo "android-resources.sh: no file for $line" >&2; exit 1; }
  dir=$aar_root/$g.$a
  mkdir -p "$dir"
  unzip -q -o "$file" -d "$dir"
  if [ "$scope" = test ]; then dest=$build/test-classes; else dest=$build/classes; fi
  pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$dest"; fi
  done
  # an AAR's own R classes (AGP 3+ ships none) would clash with the R.java aapt writes below
  if [ -n "$pkg" ]; then rm -f "$dest/${pkg//.//}/R.class" "$dest/${pkg//.//}/R\$"*.class; fi
  if [ "$scope" = test ]; then continue; fi  # test AARs (androidx.test:monitor): classes only
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 1 reads <attr name="android:x" format="..."/> inside a declare-styleable as a second
    # definition of the framework attribute ("Attribute android:alpha has already been
    # defined", constraintlayout 2.x); aapt2 ignores the format. Drop it.
    # aapt 1 also knows no <id name="x"/> (lifecycle 2.3+): write <item type="id" name="x"/>.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's/(<attr)[[:space:]]+format="[^"]*"([[:space:]]+name="android:[^"]*")/\1\2/g' \
      -e 's/(<attr[[:space:]]+name="android:[^"]*")[[:space:]]+format="[^"]*"/\1/g' \
      -e 's/<id[[:space:]]+name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' {} +
    res_args+=(-S "$dir/res")
  fi
  if [ -d "$dir/assets" ]; then cp -R "$dir/assets/." "$assets/"; fi
  if [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ]; then extra_pkgs+=("$pkg"); fi
done < "$list"
rm -f "$build/classes/META-INF/MANIFEST.MF" "$build/test-classes/META-INF/MANIFEST.MF"
# the app's own assets win over the libraries'
if [ -d "$app_assets" ]; then cp -R "$app_assets/." "$assets/"; fi

# aapt 1 rejects a forward reference "@id/x" above the "@+id/x" that declares it (material
# 1.3+ layouts; aapt2 accepts it): declare every @+id of all res dirs in one more overlay.
ids=$build/aapt-ids/res/values
mkdir -p "$ids"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  for ((i = 1; i < ${#res_args[@]}; i += 2)); do
    grep -rhoE --include='*.xml' '@\+id/[A-Za-z0-9_]+' "${res_args[i]}" || true
  done | sort -u | sed -E 's|@\+id/(.*)|  <item type="id" name="\1"/>|'
  echo '</resources>'; } > "$ids/ids.xml"
res_args+=(-S "$build/aapt-ids/res")

extra=$(printf '%s\n' "${extra_pkgs[@]}" | sort -u | paste -sd: -)
args=(package -f -m --auto-add-overlay
  -M "$manifest" -I "$framework" "${res_args[@]}" -A "$assets"
  -J "$gen" -F "$build/resources.ap_" --custom-package "$app_pkg")
if [ -n "$extra" ]; then args+=(--extra-packages "$extra"); fi
echo "$aapt_bin ${args[*]}" > "$build/aapt-command.txt"
"$aapt_bin" "${args[@]}"
echo "$stamp_val" > "$stamp"
echo "$stamp_val" > "$build/test-classes/.android-resources.stamp"
