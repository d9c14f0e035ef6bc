#!/usr/bin/env bash
# Trial build: compiles every first-commit file, pending ones included (Maven profile "trial", in
# target/trial; the files left out for good, left-out.txt, stay out), and prints how many compile errors
# are left. Kotlin compiles first; javac's errors show only once Kotlin compiles.
cd "$(dirname "$0")" || exit 1
mkdir -p target
mvn -B -Ptrial compile > target/trial-build.log 2>&1
kt=$(grep -cE '^\[ERROR\] file:.*\.kt:[0-9]+:[0-9]+' target/trial-build.log)
java=$(grep -cE '^\[ERROR\] .*\.java:\[[0-9]+' target/trial-build.log)
ktfiles=$(grep -oE '^\[ERROR\] file:[^:]*\.kt' target/trial-build.log | sort -u | wc -l)
echo "Kotlin errors: $kt in $ktfiles files"
echo "Java errors: $java"
echo "Log: target/trial-build.log"
