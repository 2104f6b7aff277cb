#!/bin/bash
# Control script for the PMS / messaging stand-in (pms_stub.py).
#   bash stubs/stub.sh start        make certificate if missing, (re)start, wait for :80 and :443
#   bash stubs/stub.sh stop         stop it
#   bash stubs/stub.sh run CMD...   start, run CMD, stop; exits with CMD's status
# Generated files (certificate, trust store, pid, log) live in stubs/tls/.
DIR="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
TLS="$DIR/tls"
PIDFILE="$TLS/stub.pid"
LOG="$TLS/stub.log"

port_open() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

make_tls() {
    mkdir -p "$TLS" || return 1
    if [ -s "$TLS/cert.pem" ] && [ -s "$TLS/key.pem" ] && [ -s "$TLS/truststore.p12" ] &&
        openssl x509 -checkend 86400 -noout -in "$TLS/cert.pem" >/dev/null 2>&1 &&
        openssl x509 -noout -ext subjectAltName -in "$TLS/cert.pem" 2>/dev/null | grep -q pms.hotel-sync.example; then
        return 0
    fi
    rm -f "$TLS/cert.pem" "$TLS/key.pem" "$TLS/truststore.p12"
    openssl req -x509 -newkey rsa:2048 -nodes -days 30 -subj /CN=pms.example \
        -addext subjectAltName=DNS:pms.example,DNS:pms.hotelgroup.example,DNS:pms.appserver.example,DNS:pms.hotel-sync.example,DNS:pms.partes-api.example \
        -keyout "$TLS/key.pem" -out "$TLS/cert.pem" >/dev/null 2>&1 || return 1
    keytool -importcert -noprompt -alias pms -file "$TLS/cert.pem" \
        -keystore "$TLS/truststore.p12" -storetype PKCS12 -storepass changeit >/dev/null 2>&1
}

stop_stub() {
    [ -f "$PIDFILE" ] || return 0
    local pid
    pid="$(cat "$PIDFILE")"
    # Only kill the pid if it still is our server (pids can be reused).
    if [ -n "$pid" ] && grep -q pms_stub.py "/proc/$pid/cmdline" 2>/dev/null; then
        kill "$pid" 2>/dev/null
        for _ in $(seq 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
        kill -0 "$pid" 2>/dev/null && kill -9 "$pid" 2>/dev/null
    fi
    rm -f "$PIDFILE"
}

start_stub() {
    stop_stub
    if port_open 80 || port_open 443; then
        echo "stub: port 80 or 443 is already in use by another process" >&2
        return 1
    fi
    make_tls || { echo "stub: could not make the certificate / trust store in $TLS" >&2; return 1; }
    nohup /usr/bin/python3 "$DIR/pms_stub.py" >"$LOG" 2>&1 </dev/null &
    echo $! >"$PIDFILE"
    local pid=$!
    for _ in $(seq 150); do
        kill -0 "$pid" 2>/dev/null || break
        if port_open 80 && port_open 443; then
            echo "stub: running (pid $pid, log $LOG)"
            return 0
        fi
        sleep 0.1
    done
    echo "stub: did not start; last lines of $LOG:" >&2
    tail -n 20 "$LOG" >&2
    stop_stub
    return 1
}

case "${1:-}" in
    start) start_stub ;;
    stop) stop_stub; echo "stub: stopped" ;;
    run)
        shift
        [ $# -gt 0 ] || { echo "usage: $0 run CMD..." >&2; exit 2; }
        start_stub || exit 1
        trap 'stop_stub; exit 130' INT TERM
        "$@"
        rc=$?
        stop_stub
        exit $rc
        ;;
    *) echo "usage: $0 start|stop|run CMD..." >&2; exit 2 ;;
esac
