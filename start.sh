#!/usr/bin/env bash
# Starts the program: builds it when needed, then boots the example host app under Robolectric with the stand-in reward
# server, opens the debug screen and performs the actions given as arguments (see README).
set -euo pipefail
cd "$(dirname "$0")"
# installs the modules when they are not in the local repository or a source changed since the last install
if [ ! -f target/installed ] || [ ! -d "$HOME/.m2/repository/com/bytedance/ug/luckycat/example" ] || [ "${LUCKYCAT_REBUILD:-0}" = 1 ] \
        || [ -n "$(find pom.xml build stubs sdk example 00?_com -path '*/target' -prune -o -newer target/installed -print -quit)" ]; then
    mvn -q -B -ntp -Dstyle.color=never -DskipTests install
    mkdir -p target && touch target/installed
fi
args="-Drobolectric.usePreinstrumentedJars=false ${LUCKYCAT_JAVA_OPTS:-} -classpath %classpath com.example.luckycat.Start"
for action in "$@"; do
    args="$args '${action//\'/\'\\\'\'}'"
done
mvn -q -B -ntp -Dstyle.color=never -pl example exec:exec -Dexec.args="$args" 2>&1 | sed "s/\x1b\[[0-9;]*m//g" | grep -v "^\[Robolectric\] WARN\|^Invalid ID 0x00000000\.$\|^$"
