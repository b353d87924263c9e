#!/usr/bin/env bash
# Unpacks the library AARs that maven-dependency-plugin copied to target/aar onto the class path
# (target/classes), runs Debian's aapt over the app's and the libraries' res/ to make R (constant ids)
# and target/resources.ap_, and writes Robolectric's test_config.properties.
# Called by maven-antrun-plugin in generate-sources: prepare.sh <basedir> <build dir> <R package> <more R packages>
set -euo pipefail
base=$1; target=$2; rpkg=$3; extra=$4
fw=/usr/share/android-framework-res/framework-res.apk
x=$target/aar-x
mkdir -p "$x" "$target/classes" "$target/generated-sources/r"

libres=(); libpkgs=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar); d=$x/$name
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] || continue
      j=$d/jar; rm -rf "$j"; mkdir -p "$j"; unzip -qq -o "$jar" -d "$j"
      # classes onto the class path; of META-INF only the Kotlin module files (extension functions)
      (cd "$j" && tar cf - --exclude=./META-INF .) | tar xf - -C "$target/classes"
      (cd "$j" && find . -path './META-INF/*.kotlin_module' | tar cf - -T -) | tar xf - -C "$target/classes"
      rm -rf "$j"
    done
    # aapt v1 reads ids only as <item type="id" name="x"/>
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
    touch "$d/.done"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then libres+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && libpkgs+=("$pkg")
  fi
done

pkgs=$extra
for p in "${libpkgs[@]}"; do pkgs="$pkgs:$p"; done
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
appres=()
[ -d "$base/src/main/res" ] && appres=(-S "$base/src/main/res")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${appres[@]}" "${libres[@]}" \
  -I "$fw" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --custom-package "$rpkg" --extra-packages "$pkgs"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$rpkg
PROPS
