#!/usr/bin/env python3
"""Stand-in for the app's update and feedback server (python3 standard library only).

Serves the files of FOLDER by their path (update/android/calc/version.txt, calc.apk) and appends
each feedback POST (phone, info) to FOLDER/feedback.txt, answering 200. The app reaches it through
the JVM's proxy setting: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.

Usage: python3 stubs/server.py FOLDER [PORT]
"""
import http.server
import os
import sys
import urllib.parse

FOLDER = os.path.abspath(sys.argv[1])
PORT = int(sys.argv[2]) if len(sys.argv) > 2 else 8080


class Handler(http.server.BaseHTTPRequestHandler):
    def local_path(self):
        path = urllib.parse.unquote(urllib.parse.urlsplit(self.path).path)
        full = os.path.abspath(os.path.join(FOLDER, path.lstrip('/')))
        return full if full.startswith(FOLDER + os.sep) else None

    def do_GET(self):
        path = self.local_path()
        if not path or not os.path.isfile(path):
            self.send_error(404)
            return
        with open(path, 'rb') as f:
            data = f.read()
        self.send_response(200)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_POST(self):
        if not urllib.parse.urlsplit(self.path).path.endswith('/update/android/calc/feedback'):
            self.send_error(404)
            return
        body = self.rfile.read(int(self.headers.get('Content-Length', 0))).decode('utf-8')
        form = urllib.parse.parse_qs(body)
        with open(os.path.join(FOLDER, 'feedback.txt'), 'a', encoding='utf-8') as f:
            f.write('%s\t%s\n' % (form.get('phone', [''])[0], form.get('info', [''])[0].replace('\n', ' ')))
        self.send_response(200)
        self.send_header('Content-Length', '0')
        self.end_headers()


if __name__ == '__main__':
    http.server.ThreadingHTTPServer(('127.0.0.1', PORT), Handler).serve_forever()
