"""Writes the sources of a small "android" resource package: the public framework resources that
android-all's android.R lists and Debian's framework-res.apk (API 29) lacks, each at its real id.

Usage: framework-stub.py ANDROID_ALL_JAR FRAMEWORK_RES_APK OUT_DIR"""
import os
import re
import subprocess
import sys

jar, apk, out = sys.argv[1:4]
dump = subprocess.run(['aapt2', 'dump', 'resources', apk], capture_output=True, text=True).stdout
have = set(re.findall(r'resource 0x[0-9a-f]{8} (\w+/[\w.]+) PUBLIC', dump))
values = {'attr': '<attr name="%s"/>', 'color': '<color name="%s">#00000000</color>',
          'dimen': '<dimen name="%s">0dp</dimen>', 'string': '<string name="%s"></string>',
          'id': '<item type="id" name="%s"/>', 'integer': '<integer name="%s">0</integer>',
          'bool': '<bool name="%s">false</bool>', 'drawable': '<drawable name="%s">#00000000</drawable>',
          'style': '<style name="%s" parent=""/>'}
lines = []
for kind, entry in values.items():
    listing = subprocess.run(['javap', '-constants', '-cp', jar, 'android.R$' + kind],
                             capture_output=True, text=True).stdout
    for name, value in re.findall(r'public static final int (\w+) = (-?\d+);', listing):
        if kind + '/' + name not in have:
            if kind == 'style':
                name = name.replace('_', '.')
            lines.append('    ' + entry % name)
            lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, int(value)))
os.makedirs(os.path.join(out, 'res', 'values'), exist_ok=True)
with open(os.path.join(out, 'res', 'values', 'public.xml'), 'w') as f:
    f.write('<resources>\n' + '\n'.join(lines) + '\n</resources>\n')
with open(os.path.join(out, 'AndroidManifest.xml'), 'w') as f:
    f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
