# Stands in for the app catalog server (Admin/api/*.php) that the app's ApiInterface calls.
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
ICON_DIR = os.path.join(HERE, "catalog", "icons")
with open(os.path.join(HERE, "catalog", "catalog.json"), encoding="utf-8") as f:
    CATALOG = json.load(f)

DOWNLOADS = []  # every AppDownloadInfo post, kept in memory


def missing(form, names):
    """Returns a failure answer naming the first absent or empty field, or None."""
    for name in names:
        if not form.get(name):
            return {"status": "0", "message": "missing field: " + name}
    return None


class Handler(BaseHTTPRequestHandler):

    def send_body(self, code, body, content_type):
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def send_json(self, obj):
        self.send_body(200, json.dumps(obj).encode("utf-8"), "application/json; charset=UTF-8")

    def read_form(self):
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode("utf-8")
        return {k: v[0] for k, v in parse_qs(body).items()}

    def do_GET(self):
        path = urlsplit(self.path).path
        if path == "/Admin/api/getAppCategory.php":
            self.categories()
        elif path.startswith("/icons/") and path.endswith(".png"):
            file = os.path.join(ICON_DIR, os.path.basename(path))
            if not os.path.isfile(file):
                self.send_error(404)
                return
            with open(file, "rb") as f:
                self.send_body(200, f.read(), "image/png")
        else:
            self.send_error(404)

    def do_POST(self):
        path = urlsplit(self.path).path
        form = self.read_form()
        if path == "/Admin/api/getAppCategory.php":
            self.categories()
        elif path == "/Admin/api/getAppListByCategoryId.php":
            self.app_list(form)
        elif path == "/Admin/api/AppDownloadInfo.php":
            self.download_info(form)
        else:
            self.send_error(404)

    def categories(self):
        result = [{"app_cat_id": c["app_cat_id"], "category_name": c["category_name"]}
                  for c in CATALOG["categories"]]
        self.send_json({"status": "1", "message": "%d categories" % len(result), "result": result})

    def app_list(self, form):
        failure = missing(form, ["cat_id", "app_acc_id"])
        if failure:
            self.send_json(failure)
            return
        host = self.headers.get("Host") or "%s:%d" % self.server.server_address
        result = [{"app_id": a["app_id"], "app_name": a["app_name"],
                   "app_icon": "http://%s/icons/%s" % (host, a["icon"]),
                   "package_name": a["package_name"]}
                  for c in CATALOG["categories"] if c["app_cat_id"] == form["cat_id"]
                  for a in c["apps"] if a["app_acc_id"] == form["app_acc_id"]]
        self.send_json({"status": "1", "message": "%d apps" % len(result), "result": result})

    def download_info(self, form):
        failure = missing(form, ["app_name", "app_icon", "package_name", "app_acc_id"])
        if failure:
            self.send_json(failure)
            return
        DOWNLOADS.append(form)
        print("download #%d: app_name=%r package_name=%r app_acc_id=%r app_icon=<%d chars>"
              % (len(DOWNLOADS), form["app_name"], form["package_name"], form["app_acc_id"],
                 len(form["app_icon"])), flush=True)
        self.send_json({"status": "1", "message": "download recorded"})


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    print("catalog server on http://127.0.0.1:%d/" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
