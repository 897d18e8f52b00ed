#!/usr/bin/env bash
# Android pre-build step, run by Maven (exec-maven-plugin) at generate-sources.
# Needs: aapt and android-framework-res (Debian packages), unzip, GNU sed, awk, python3.
# Input: target/aar-deps.txt, written just before by maven-dependency-plugin:list: one line per AAR,
#   "group:artifact:aar:version:scope:/absolute/path.aar" (the AARs stay in the local repository).
# Outputs:
#   target/classes/        classes of the compile/runtime AARs (so kotlinc, javac and surefire see them)
#   target/test-classes/   classes of the test-only AARs, and com/android/tools/test_config.properties
#   target/src-main/       src/main/java minus build/excluded-sources.txt, stubs/, plus the generated R.java files
#   target/app/res/        copy of src/main/res, rewritten where aapt 1 needs it (step 2)
#   target/resources.ap_   app + library resources and assets compiled by aapt (read by Robolectric)
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
MANIFEST=src/main/AndroidManifest.xml
EXCLUDES=build/excluded-sources.txt
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # API 29 (Debian android-framework-res)

# 1. Unpack every AAR into target/aar/<group>.<artifact>-<version>; its jars go into target/classes, or into
#    target/test-classes for test-only AARs. Both are emptied first, so nothing stale survives.
rm -rf "$T/aar" "$T/classes" "$T/test-classes"
mkdir -p "$T/classes" "$T/test-classes"
res_args=(); asset_args=(); libs_with_r=()
while read -r line; do                              # group:artifact:aar[:classifier]:version:scope:/path
  path=${line##*:}; rest=${line%:*}; scope=${rest##*:}; rest=${rest%:*}; version=${rest##*:}
  group=${line%%:*}; artifact=${line#*:}; artifact=${artifact%%:*}
  d="$T/aar/$group.$artifact-$version"
  mkdir -p "$d"; unzip -qo "$path" -d "$d"
  if [ "$scope" = test ]; then dest="$T/test-classes"; else dest="$T/classes"; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$dest"
  done
  [ "$scope" = test ] && continue                   # resources of test-only AARs are not packaged
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  [ -d "$d/assets" ] && asset_args+=(-A "$d/assets")
  [ -s "$d/R.txt" ] && libs_with_r+=("$d")
done < <(grep -o '[^ ]*:aar:[^ ]*' "$T/aar-deps.txt")

# 2. Resource XML that aapt 1 rejects is rewritten, on copies (the unpacked AARs, and target/app/res for the app):
#    - <id name="x"/> as aapt2 writes it (lifecycle-runtime, lifecycle-viewmodel, savedstate) -> <item type="id" .../>
#    - <attr format=".." name="android:x"/> -> no format (constraintlayout re-declares android:translationX/Y/Z)
#    - ="@id/x" -> ="@+id/x" outside values/ (material references ids it defines later, e.g. in its time picker)
#    - app only: formatted="false" on each <string> without it; aapt 1 rejects two non-positional
#      arguments ("%s has %d") without it, and it has no effect at run time.
rm -rf "$T/app"; mkdir -p "$T/app"; cp -r src/main/res "$T/app/res"
find "$T/app/res" "$T/aar" -path '*/res/values*/*.xml' -exec sed -i -E \
  -e 's#<id name=#<item type="id" name=#g' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
find "$T/app/res" "$T/aar" -path '*/res/*.xml' ! -path '*/res/values*' -exec sed -i 's#="@id/#="@+id/#g' {} +
find "$T/app/res" -path '*/values*/*.xml' -exec sed -i '/formatted=/! s#<string name="#<string formatted="false" name="#g' {} +

# 3. Stage the sources this build compiles: src/main/java minus the patterns in build/excluded-sources.txt
#    (bash globs relative to src/main/java, one a line, '#' comments; '*' also matches '/').
S="$T/src-main"
rm -rf "$S"; mkdir -p "$S"
patterns=()
if [ -f "$EXCLUDES" ]; then
  while IFS= read -r p || [ -n "$p" ]; do
    p="${p%%#*}"; p="${p#"${p%%[![:space:]]*}"}"; p="${p%"${p##*[![:space:]]}"}"
    [ -n "$p" ] && patterns+=("$p")
  done < "$EXCLUDES"
fi
excluded=0
while IFS= read -r f; do
  for p in "${patterns[@]+"${patterns[@]}"}"; do
    # shellcheck disable=SC2053
    if [[ $f == $p ]]; then excluded=$((excluded+1)); continue 2; fi
  done
  mkdir -p "$S/$(dirname "$f")"; cp -p "src/main/java/$f" "$S/$f"
done < <(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort)
echo "android-prepare: staged sources into $S ($excluded excluded by $EXCLUDES)"
# the stand-ins for what can't be had here (stubs/, see README) compile with the app
[ -d stubs ] && (cd stubs && find . -type f \( -name '*.java' -o -name '*.kt' \)) | while IFS= read -r f; do
  mkdir -p "$S/$(dirname "$f")"; cp -p "stubs/$f" "$S/$f"
done
# the registrations of the @BusUtils.Bus methods, which AndroidUtilCode's Gradle plugin would inject
python3 build/bus-registry.py "$S"

# 4. aapt: the app's R.java (and R.txt) and the resource package for Robolectric.
[ -d src/main/assets ] && asset_args=(-A src/main/assets "${asset_args[@]+"${asset_args[@]}"}")
mkdir -p "$T/aapt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -S "$T/app/res" "${res_args[@]}" "${asset_args[@]+"${asset_args[@]}"}" \
  -I "$FRAMEWORK" -J "$S" --output-text-symbols "$T/aapt" -F "$T/resources.ap_"

# Library R classes (library code reads e.g. androidx.appcompat.R at run time): each holds only the
# symbols of that library's R.txt, with the ids the app got (as the Android Gradle plugin does).
for d in "${libs_with_r[@]+"${libs_with_r[@]}"}"; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  mkdir -p "$S/${pkg//.//}"
  awk -v pkg="$pkg" '
    NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); id[k] = v; next }
    {
      k = $2 " " $3
      if (!(k in id)) next   # symbol of another version of a dependency (AGP drops those too)
      if (!($2 in body)) order[n++] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " id[k] ";\n"
    }
    END {
      print "/* Generated by build/android-prepare.sh. */\npackage " pkg ";\n\npublic final class R {"
      for (i = 0; i < n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      print "}"
    }' "$T/aapt/R.txt" "$d/R.txt" > "$S/${pkg//.//}/R.java"
done

# 5. Tell Robolectric where the manifest and the compiled resources are.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
EOF
