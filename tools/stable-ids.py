"""Prints an aapt2 --stable-ids map that pins every resource of the link: those the hand-kept R.java
names at its ids, the others (the libraries') in the free entries of their type, or in a type id that
R.java leaves free. Debian's aapt2 gives a type the next free id when its first entry is not pinned,
so a partial map would shift R.java's types.

Usage: stable-ids.py R.java EMITTED_IDS   (EMITTED_IDS: --emit-ids of a link without pins)
A style's R field writes dots as underscores (Theme_Scour is the style Theme.Scour)."""
import re
import sys

source = open(sys.argv[1]).read()
pinned = {}
for block in re.finditer(r'class (\w+) \{(.*?)\n\t\}', source, re.S):
    kind = block.group(1)
    for name, value in re.findall(r'public static int (\w+) = (\d+);', block.group(2)):
        if kind == 'style':
            name = name.replace('_', '.')
        pinned['%s/%s' % (kind, name)] = int(value)

type_ids = {key.split('/')[0]: value >> 16 & 0xff for key, value in pinned.items()}
used = {}
for value in pinned.values():
    used.setdefault(value >> 16 & 0xff, set()).add(value & 0xffff)
free_types = (t for t in range(1, 0x100) if t not in type_ids.values())

ids = dict(pinned)
for line in open(sys.argv[2]):
    key = line.split('=')[0].strip().split(':', 1)[1]
    if key in ids:
        continue
    kind = key.split('/')[0]
    if kind not in type_ids:
        type_ids[kind] = next(free_types)
    entries = used.setdefault(type_ids[kind], set())
    entry = 0
    while entry in entries:
        entry += 1
    entries.add(entry)
    ids[key] = 0x7f000000 | type_ids[kind] << 16 | entry
for key, value in sorted(ids.items()):
    print('com.zero.scour:%s = 0x%08x' % (key, value))
