"""Expands aapt2 <macro> resources (newer than Debian's aapt2) in an AAR's res folder, in place:
each @macro/name reference takes the macro's value, and the macro definitions are dropped."""
import os
import re
import sys

res = sys.argv[1]
files = []
for folder, _, names in os.walk(res):
    files += [os.path.join(folder, n) for n in names if n.endswith('.xml')]
macro = re.compile(r'\s*<macro name="([^"]+)">(.*?)</macro>', re.S)
macros = {}
for path in files:
    macros.update(dict(macro.findall(open(path, encoding='utf-8').read())))
if macros:
    def expand(text):
        while '@macro/' in text:
            text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)].strip(), text)
        return text
    for path in files:
        text = open(path, encoding='utf-8').read()
        if '<macro' in text or '@macro/' in text:
            open(path, 'w', encoding='utf-8').write(expand(macro.sub('', text)))
