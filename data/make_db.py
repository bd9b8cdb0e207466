#!/usr/bin/env python3
"""Build the sample dictionary asset src/main/assets/dictPic.jpg from data/dictionary.sql.

MyDBHelper accepts the copied database only if it is exactly 57,106,432 bytes (13942 pages of
4096 bytes) with user_version 1. The file is therefore padded with FREE pages: a filler table is
grown to the exact page count, then dropped without VACUUM (auto_vacuum none), so its pages stay
on the freelist. Android's first writable open (android_metadata locale update, REINDEX) reuses
those pages and leaves the size unchanged. The database becomes the single deflated entry of the
zip that the app reads from the asset.

Usage: python3 data/make_db.py     (stdlib only; run from anywhere)
"""
import os
import sqlite3
import tempfile
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SQL_FILE = os.path.join(ROOT, 'data', 'dictionary.sql')
ASSET = os.path.join(ROOT, 'src', 'main', 'assets', 'dictPic.jpg')
PAGE_SIZE = 4096
DB_SIZE = 57106432                 # MyDBHelper.DATABASE_SIZE
TARGET_PAGES = DB_SIZE // PAGE_SIZE


def build(path):
    db = sqlite3.connect(path, isolation_level=None)      # autocommit; transactions are explicit
    db.execute('PRAGMA page_size=4096')                    # before anything is created
    db.execute('PRAGMA auto_vacuum=NONE')
    db.execute('PRAGMA journal_mode=DELETE')
    with open(SQL_FILE, encoding='utf-8') as f:
        db.executescript('BEGIN;\n' + f.read() + '\nCOMMIT;')
    db.execute('PRAGMA user_version=1')

    def pages():
        return db.execute('PRAGMA page_count').fetchone()[0]

    # Grow a throw-away table to exactly TARGET_PAGES; retry with a corrected blob size if needed
    # (a rolled-back insert leaves the file as it was).
    db.execute('CREATE TABLE filler (b BLOB)')
    blob = (TARGET_PAGES - pages()) * (PAGE_SIZE - 4)      # about one overflow page per 4092 bytes
    for _ in range(10):
        db.execute('BEGIN')
        db.execute('INSERT INTO filler VALUES (zeroblob(?))', (blob,))
        got = pages()
        if got == TARGET_PAGES:
            db.execute('COMMIT')
            break
        db.execute('ROLLBACK')
        blob -= (got - TARGET_PAGES) * (PAGE_SIZE - 4)
    else:
        raise SystemExit('could not reach %d pages' % TARGET_PAGES)
    db.execute('DROP TABLE filler')                        # no VACUUM: the pages stay free

    checks = {
        'integrity_check': db.execute('PRAGMA integrity_check').fetchone()[0],
        'user_version': db.execute('PRAGMA user_version').fetchone()[0],
        'journal_mode': db.execute('PRAGMA journal_mode').fetchone()[0],
        'page_size': db.execute('PRAGMA page_size').fetchone()[0],
        'freelist_count': db.execute('PRAGMA freelist_count').fetchone()[0],
    }
    db.close()
    checks['size'] = os.path.getsize(path)
    print(checks)
    assert checks['integrity_check'] == 'ok'
    assert checks['user_version'] == 1 and checks['journal_mode'] == 'delete'
    assert checks['page_size'] == PAGE_SIZE and checks['freelist_count'] > 0
    assert checks['size'] == DB_SIZE, checks['size']


def main():
    with tempfile.TemporaryDirectory() as tmp:
        db_path = os.path.join(tmp, 'dictPic.jpg')
        build(db_path)
        os.makedirs(os.path.dirname(ASSET), exist_ok=True)
        entry = zipfile.ZipInfo('dictPic.jpg', date_time=(1980, 1, 1, 0, 0, 0))  # reproducible
        entry.compress_type = zipfile.ZIP_DEFLATED
        entry.external_attr = 0o644 << 16
        with open(db_path, 'rb') as f, zipfile.ZipFile(ASSET, 'w') as z:
            z.writestr(entry, f.read(), compresslevel=9)
    print('wrote %s (%d bytes)' % (ASSET, os.path.getsize(ASSET)))


if __name__ == '__main__':
    main()
