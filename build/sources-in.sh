#!/usr/bin/env bash
# Lays out in <dest> (as symlinks) the .java and .kt files of <src> that are not in the out-of-build list
# (pom.xml property out.of.build, comma-separated paths relative to src/main/java). <dest> is the
# project's source directory: the Kotlin plugin has no excludes and always compiles the project's
# source roots, so both kotlinc and javac compile this folder, and each sees only what the other builds.
# Classes an earlier build left in <classes> for a listed file are deleted, so nothing links against them.
# Called by maven-antrun-plugin in generate-sources: sources-in.sh <src> <dest> <classes> <list>
set -euo pipefail
src=$1; dest=$2; classes=$3; list=$4
rm -rf "$dest"; mkdir -p "$dest"
declare -A out=()
for f in $(tr ',' ' ' <<<"$list"); do
  out[$f]=1
  base=$classes/${f%.*}
  rm -f "$base.class" "$base"\$*.class "${base}Kt.class" "${base}Kt"\$*.class
done
cd "$src"
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | while read -r f; do
  [ -n "${out[$f]:-}" ] && continue
  mkdir -p "$dest/$(dirname "$f")"
  ln -s "$src/$f" "$dest/$f"
done
