-- Stand-in for the app's XMPP server (its push channel): a config template for Debian's prosody 0.12,
-- written out by stubs/backend/StandInXmpp.java, which replaces @PORT@ (a free loopback port), @DIR@ (a
-- temp dir holding the data, the pid file and the log) and @CERT_DIR@ (a temp dir holding the self-signed
-- certificate for CN=localhost, made once a JVM) and then runs `prosody --config <file> -F` in the foreground.

-- CI runs as root: mod_posix refuses root unless this is set, and prosodyctl would switch to the
-- "prosody" user, which cannot read the temp dir.
run_as_root = true

modules_enabled = {
	"roster"; "saslauth"; "tls"; "disco"; "ping";
}
modules_disabled = { "s2s"; "offline"; }

c2s_ports = { @PORT@ }
c2s_interfaces = { "127.0.0.1" }
s2s_ports = { }
component_ports = { }

-- The app requires STARTTLS.
c2s_require_encryption = true
authentication = "internal_hashed"
allow_registration = false

data_path = "@DIR@/data"
pidfile = "@DIR@/prosody.pid"
log = {
	info = "@DIR@/prosody.log";
}

certificates = "@CERT_DIR@"
ssl = {
	certificate = "@CERT_DIR@/localhost.crt";
	key = "@CERT_DIR@/localhost.key";
}

VirtualHost "localhost"
