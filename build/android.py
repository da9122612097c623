#!/usr/bin/env python3
"""Android part of the Maven build, run in generate-sources.

Unpacks the AARs that target/aars-main.txt and target/aars-test.txt list, puts their classes
into target/aar-classes.jar (for kotlinc), target/classes and target/test-classes, compiles
their resources and src/main/res with aapt2, links them with the manifest into target/app.ap_,
and writes R for the app's package (aapt2) and for each library package (from the AAR's R.txt
with the ids of the link).
Usage: android.py <project dir> <target dir> <framework-res.apk>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

base, target, framework = sys.argv[1], sys.argv[2], sys.argv[3]
app_package = "com.cylerel.snapreply"
r_dir = os.path.join(target, "generated-sources", "r")


def listed(name):
    path = os.path.join(target, "aars-%s.txt" % name)
    if not os.path.exists(path):
        return []
    text = open(path).read().strip()
    return [p for p in text.split(os.pathsep) if p.endswith(".aar")]


def unpack(aar):
    group = os.path.basename(os.path.dirname(os.path.dirname(os.path.dirname(aar))))
    name = group + "-" + os.path.basename(aar)[:-len(".aar")]
    out = os.path.join(target, "aars", name)
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out + ".tmp")
        os.rename(out + ".tmp", out)
    return name, out


def jars(out):
    found = [os.path.join(out, "classes.jar")]
    libs = os.path.join(out, "libs")
    if os.path.isdir(libs):
        found += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    return [j for j in found if os.path.exists(j)]


def copy_classes(jar_list, into, merged=None):
    seen = set()
    for jar in jar_list:
        with zipfile.ZipFile(jar) as z:
            for entry in z.infolist():
                if entry.is_dir() or entry.filename in seen:
                    continue
                if entry.filename.upper().startswith("META-INF/") and entry.filename.upper().endswith((".SF", ".RSA", ".DSA")):
                    continue
                seen.add(entry.filename)
                data = z.read(entry)
                if merged is not None:
                    merged.writestr(entry.filename, data)
                path = os.path.join(into, entry.filename)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, "wb") as f:
                    f.write(data)


def aapt2(*args):
    subprocess.run(["aapt2", *args], check=True)


def compile_res(res, zip_path, always=False):
    if not os.path.isdir(res) or not os.listdir(res):
        return None
    if always or not os.path.exists(zip_path):
        aapt2("compile", "--dir", res, "-o", zip_path)
    return zip_path


def symbols(path):
    """(type, name) -> the R.txt line's Java type and value, in file order."""
    table = {}
    for line in open(path):
        parts = line.strip().split(" ", 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3])
    return table


def write_library_r(package, wanted, ids):
    by_type = {}
    for (kind, name) in wanted:
        if (kind, name) in ids:
            by_type.setdefault(kind, []).append((name,) + ids[(kind, name)])
    lines = ["package %s;" % package, "", "public final class R {"]
    for kind in sorted(by_type):
        lines.append("  public static final class %s {" % kind)
        for name, java_type, value in sorted(by_type[kind]):
            lines.append("    public static final %s %s = %s;" % (java_type, name, value))
        lines.append("  }")
    lines.append("}")
    folder = os.path.join(r_dir, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as f:
        f.write("\n".join(lines) + "\n")


def main():
    main_aars = listed("main")
    test_aars = [a for a in listed("test") if a not in main_aars]
    classes = os.path.join(target, "classes")
    test_classes = os.path.join(target, "test-classes")
    unpacked = [unpack(a) for a in main_aars]

    main_jars = [j for _, out in unpacked for j in jars(out)]
    with zipfile.ZipFile(os.path.join(target, "aar-classes.jar"), "w") as merged:
        copy_classes(main_jars, classes, merged)
    copy_classes([j for a in test_aars for j in jars(unpack(a)[1])], test_classes)

    compiled = os.path.join(target, "aapt2")
    os.makedirs(compiled, exist_ok=True)
    overlays = []
    for name, out in reversed(unpacked):
        zip_path = compile_res(os.path.join(out, "res"), os.path.join(compiled, name + ".zip"))
        if zip_path:
            overlays += ["-R", zip_path]
    app = compile_res(os.path.join(base, "src", "main", "res"), os.path.join(compiled, "app.zip"), always=True)
    if app:
        overlays += ["-R", app]

    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    r_txt = os.path.join(target, "R.txt")
    aapt2("link", "-o", os.path.join(target, "app.ap_"), "-I", framework,
          "--manifest", os.path.join(base, "src", "main", "AndroidManifest.xml"),
          "--auto-add-overlay", *overlays, "--java", r_dir, "--output-text-symbols", r_txt)
    ids = symbols(r_txt)

    packages = {}
    for name, out in unpacked:
        manifest = os.path.join(out, "AndroidManifest.xml")
        package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
        if package == app_package:
            continue
        lib_r = os.path.join(out, "R.txt")
        wanted = symbols(lib_r).keys() if os.path.exists(lib_r) else ids.keys()
        packages.setdefault(package, set()).update(wanted)
    for package, wanted in packages.items():
        write_library_r(package, wanted, ids)


main()
