#!/usr/bin/env bash
# Starts the program: builds it once, then boots the example host app under Robolectric with the stand-in reward
# server, opens the debug screen and performs the actions given as arguments (see README).
set -euo pipefail
cd "$(dirname "$0")"
if [ ! -f example/target/classes/com/example/luckycat/Start.class ] || [ "${LUCKYCAT_REBUILD:-0}" = 1 ]; then
    mvn -q -B -ntp -Dstyle.color=never -DskipTests install
fi
args="-Drobolectric.usePreinstrumentedJars=false ${LUCKYCAT_JAVA_OPTS:-} -classpath %classpath com.example.luckycat.Start"
for action in "$@"; do
    args="$args '${action//\'/\'\\\'\'}'"
done
mvn -q -B -ntp -Dstyle.color=never -pl example exec:exec -Dexec.args="$args" 2>&1 | sed "s/\x1b\[[0-9;]*m//g" | grep -v "^\[Robolectric\] WARN\|^Invalid ID 0x00000000\.$\|^$"
