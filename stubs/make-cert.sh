#!/usr/bin/env bash
# Stand-in TLS material for the lab's REST server stand-in (stubs/java/labserver), used only by tests
# and the local start. Creates, if missing, in OUT_DIR (default: target):
#   lab-server.p12      PKCS12 server keystore, alias "lab", RSA 2048, CN=localhost,
#                       SAN dns:localhost,ip:127.0.0.1, 3650 days, password changeit
#   lab-truststore.p12  PKCS12 trust store holding only that certificate (alias "lab"), password changeit
#   lab-server.crt      the same certificate in PEM (for curl --cacert)
# Idempotent: existing files are kept. Use the trust store with -Djavax.net.ssl.trustStore=... .
set -euo pipefail

OUT_DIR="${1:-target}"
PASS=changeit
mkdir -p "$OUT_DIR"
KS="$OUT_DIR/lab-server.p12"
TS="$OUT_DIR/lab-truststore.p12"
CRT="$OUT_DIR/lab-server.crt"

if [ ! -f "$KS" ]; then
  rm -f "$TS" "$CRT"
  keytool -genkeypair -noprompt -alias lab -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=localhost" -ext "SAN=dns:localhost,ip:127.0.0.1" \
    -storetype PKCS12 -keystore "$KS" -storepass "$PASS" -keypass "$PASS"
fi

if [ ! -f "$CRT" ]; then
  keytool -exportcert -rfc -alias lab -keystore "$KS" -storetype PKCS12 -storepass "$PASS" -file "$CRT"
fi

if [ ! -f "$TS" ]; then
  keytool -importcert -noprompt -alias lab -file "$CRT" \
    -storetype PKCS12 -keystore "$TS" -storepass "$PASS"
fi

echo "keystore:   $KS"
echo "truststore: $TS"
echo "cert (PEM): $CRT"
