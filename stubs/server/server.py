#!/usr/bin/env python3
"""Stand-in for the two servers the app names (the update server of com.sdk.cloud.UpdateChecker and
the drainage server of com.pelrara.town.https.RetrofitClient), answering from data.json beside it:

  GET /xxqapi/app/update/<pkg>/<channel>/<versionCode>  latest version of that package and channel
  GET /xxqapi/app/spread/<pkg>                          drainage tasks of that package
  GET /files/<name>                                     a file of files/ (a .png is made: solid colour)

The app keeps its URLs; the JVM proxy settings -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT
send its requests here, so requests come in absolute form and are routed by path only. An https
URL (the update check) comes through the same port (-Dhttps.proxyHost/-Dhttps.proxyPort) as a
CONNECT, which this server ends itself with tls/cert.pem (made for app.update-server.example;
tls/truststore.p12 holds it for the JVM's javax.net.ssl.trustStore) before it reads the request.
Usage: python3 stubs/server/server.py [PORT]   (default 8765; listens on 127.0.0.1 only)
"""
import json
import os
import ssl
import struct
import sys
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
TLS = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
TLS.load_cert_chain(os.path.join(HERE, "tls", "cert.pem"), os.path.join(HERE, "tls", "key.pem"))


def png(width, height, rgb):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    rows = b"".join(b"\0" + bytes(rgb) * width for _ in range(height))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


class Handler(BaseHTTPRequestHandler):

    def do_CONNECT(self):
        self.send_response(200, "Connection established")
        self.end_headers()
        self.connection = TLS.wrap_socket(self.connection, server_side=True)
        self.rfile = self.connection.makefile("rb")
        self.wfile = self.connection.makefile("wb", buffering=0)
        self.close_connection = False

    def do_GET(self):
        parts = [unquote(p) for p in urlsplit(self.path).path.split("/") if p]
        with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
            data = json.load(f)
        if parts[:3] == ["xxqapi", "app", "update"] and len(parts) == 6:
            latest = data["update"].get(parts[3] + "/" + parts[4])
            if latest is None:
                return self.json(404, {"code": 404, "msg": "no such package or channel"})
            if not parts[5].isdigit():
                return self.json(400, {"code": 400, "msg": "bad version"})
            newer = latest if latest["newVersion"] > int(parts[5]) else None
            return self.json(200, {"code": 200, "msg": "ok" if newer else "up to date", "data": newer})
        if parts[:3] == ["xxqapi", "app", "spread"] and len(parts) == 4:
            return self.json(200, {"code": 200, "messages": "ok", "data": data["spread"].get(parts[3], [])})
        if len(parts) == 2 and parts[0] == "files":
            path = os.path.join(HERE, "files", os.path.basename(parts[1]))
            if os.path.isfile(path):
                with open(path, "rb") as f:
                    return self.send(200, "application/vnd.android.package-archive", f.read())
            if parts[1].endswith(".png"):
                return self.send(200, "image/png", png(96, 96, zlib.crc32(parts[1].encode()).to_bytes(4, "big")[:3]))
        self.json(404, {"code": 404, "msg": "not found"})

    def json(self, status, body):
        self.send(status, "application/json; charset=utf-8", json.dumps(body, ensure_ascii=False).encode("utf-8"))

    def send(self, status, kind, body):
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    print("replacement server on 127.0.0.1:%d" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
