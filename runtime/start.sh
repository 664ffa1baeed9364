#!/bin/bash
# Builds the plug-in and the workbench's runtime bundles (all from Maven Central), then starts a
# real Eclipse IDE workbench (application org.eclipse.ui.ide.workbench) with the plug-in installed,
# under Xvfb when there is no DISPLAY, and leaves it running. runtime/stop.sh stops it.
# The log is target/run/eclipse.log; WORKSPACE names another workspace folder.
set -euo pipefail
ROOT=$(cd "$(dirname "$0")/.." && pwd)
RUN=$ROOT/target/run
B=$ROOT/target/bundles
mvn -B -q -f "$ROOT/runtime/pom.xml" install
mvn -B -q -f "$ROOT/pom.xml" -Pworkbench -DskipTests package
mkdir -p "$RUN/configuration"
FW=$(ls "$B"/org.eclipse.osgi-3*.jar)
entries=()
for j in "$B"/*.jar "$ROOT"/target/com.ibm.cics.security.discovery.ui-*.jar; do
  case "$(basename "$j")" in
    org.eclipse.osgi-3*.jar) ;;
    org.eclipse.equinox.common-*.jar|org.apache.felix.scr-*.jar|org.eclipse.equinox.event-*.jar) entries+=("reference:file:$j@2:start") ;;
    org.eclipse.core.runtime-*.jar) entries+=("reference:file:$j@4:start") ;;
    *) entries+=("reference:file:$j") ;;
  esac
done
cat > "$RUN/configuration/config.ini" <<INI
osgi.framework=file:$FW
osgi.bundles=$(IFS=,; echo "${entries[*]}")
osgi.bundles.defaultStartLevel=4
osgi.configuration.cascaded=false
INI
if [ -z "${DISPLAY:-}" ]; then
  export DISPLAY=:77
  Xvfb "$DISPLAY" -screen 0 1440x900x24 -nolisten tcp > "$RUN/xvfb.log" 2>&1 &
  echo $! > "$RUN/xvfb.pid"
  sleep 2
fi
GDK_BACKEND=x11 NO_AT_BRIDGE=1 java -Xmx2g -Djava.util.logging.config.file="$ROOT/runtime/logging.properties" -jar "$FW" -configuration "$RUN/configuration" \
  -data "${WORKSPACE:-$RUN/workspace}" -application org.eclipse.ui.ide.workbench -clean -consoleLog -nosplash \
  > "$RUN/eclipse.log" 2>&1 &
echo $! > "$RUN/eclipse.pid"
echo "Workbench started on DISPLAY $DISPLAY (pid $(cat "$RUN/eclipse.pid")), log: $RUN/eclipse.log"
