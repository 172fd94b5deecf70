#!/usr/bin/env python3
"""Builds src/main/assets/databases/<name>.db from <name>.sql beside this script: python3 src/main/sql/build_dbs.py"""
import os, sqlite3
here = os.path.dirname(os.path.abspath(__file__))
out = os.path.join(here, '..', 'assets', 'databases')
os.makedirs(out, exist_ok=True)
for name in ('Vehicle', 'Gooddriver', 'Gooddriver_DICT'):
    path = os.path.join(out, name + '.db')
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.executescript(open(os.path.join(here, name + '.sql'), encoding='utf-8').read())
    db.commit()
    db.execute('VACUUM')
    db.close()
