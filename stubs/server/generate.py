#!/usr/bin/env python3
"""Writes data/ for ContentServer (a stand-in for the app's server): categories, task briefs,
themes, modules, banners, hot words, events, vote counts and remote config values as JSON, and per painting a preview PNG and a content zip holding
config.json (PaintingTask's format) and contour.png. The art is plain generated rectangles."""
import json, os, struct, zipfile, zlib

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")
COLORS = ["#E53935", "#43A047", "#1E88E5", "#FDD835", "#8E24AA", "#FB8C00"]
CATEGORIES = [("animals", "Animals"), ("flowers", "Flowers"), ("abstract", "Abstract")]
SIZE = 256


def png(pixels):
    rows = b"".join(b"\0" + bytes(c for px in row for c in px) for row in pixels)
    chunk = lambda kind, data: struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", SIZE, SIZE, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


def painting(seed):
    """A grid of cells, n x n; each cell is a section whose colour group cycles with the seed."""
    n = 2 + seed % 3
    cell = SIZE // n
    groups = {}
    for i in range(n * n):
        x, y = i % n * cell, i // n * cell
        gid = (i + seed) % min(len(COLORS), n + 1) + 1
        groups.setdefault(gid, []).append({"id": i, "rect": [x, y, x + cell, y + cell]})
    config = {"width": SIZE, "height": SIZE, "groups": [
        {"id": g, "color": COLORS[g - 1], "sections": s} for g, s in sorted(groups.items())]}
    color_of = {sec["id"]: COLORS[g["id"] - 1] for g in config["groups"] for sec in g["sections"]}
    contour, preview = [], []
    for py in range(SIZE):
        crow, prow = [], []
        for px in range(SIZE):
            edge = px % cell in (0, cell - 1) or py % cell in (0, cell - 1)
            crow.append((0, 0, 0) if edge else (255, 255, 255))
            c = color_of.get(min(py // cell, n - 1) * n + min(px // cell, n - 1), "#FFFFFF")
            prow.append((0, 0, 0) if edge else tuple(int(c[k:k + 2], 16) for k in (1, 3, 5)))
        contour.append(crow)
        preview.append(prow)
    return config, png(contour), png(preview)


def main():
    for sub in ("content", "preview"):
        os.makedirs(os.path.join(OUT, sub), exist_ok=True)
    tasks = []
    for c, (key, _) in enumerate(CATEGORIES):
        for k in range(5):
            tid = "%s_%d" % (key, k + 1)
            config, contour, preview = painting(c * 5 + k)
            with zipfile.ZipFile(os.path.join(OUT, "content", tid + ".zip"), "w") as z:
                z.writestr("config.json", json.dumps(config))
                z.writestr("contour.png", contour)
            with open(os.path.join(OUT, "preview", tid + ".png"), "wb") as f:
                f.write(preview)
            tasks.append({"id": tid, "name": tid, "title": "%s %d" % (key.title(), k + 1), "category": key,
                          "preview": "preview/%s.png" % tid, "url": "content/%s.zip" % tid,
                          "sectionCount": sum(len(g["sections"]) for g in config["groups"]),
                          "themeKey": "theme_" + key, "date": "2026-12-%02d" % (k + 1), "tags": [key.rstrip("s"), "squares"],
                          # the animals are also the scratch-card event's list
                          **({"lists": ["MGrfhk5e8e"]} if key == "animals" else {})})
    # The Story tab's list (category "story"): two pictures that reuse the first two paintings' files.
    tasks += [dict(tasks[k], id="story_%d" % (k + 1), name="story_%d" % (k + 1), title="Story %d" % (k + 1),
                   category="story", themeKey="", tags=["story"]) for k in range(2)]
    # The themed events' own lists (the keys their screens ask for), pictures that reuse the flowers' files; the
    # second St Patrick's Day picture costs 3 event coins.
    for key, title, count in [("7_q7_lWOEV", "Mothers day", 6), ("IHjPYg_PvL", "Movie", 5), ("valentines", "Valentines", 2),
                              ("spd", "St Patrick", 2), ("5iKwYwQcOQ", "Princess", 7)]:
        tasks += [dict(tasks[5 + k % 5], id="%s_%d" % (key, k + 1), name="%s_%d" % (key, k + 1), title="%s %d" % (title, k + 1),
                       category=key, themeKey="", tags=[], diamondPrice=3 if key == "spd" and k else 0) for k in range(count)]
    for k in range(3):  # the Daily tab's pictures, in the list DailyLegacyFragment asks for
        tid = "daily_%d" % (k + 1)
        config, contour, preview = painting(k)
        with zipfile.ZipFile(os.path.join(OUT, "content", tid + ".zip"), "w") as z:
            z.writestr("config.json", json.dumps(config))
            z.writestr("contour.png", contour)
        with open(os.path.join(OUT, "preview", tid + ".png"), "wb") as f:
            f.write(preview)
        tasks.append({"id": tid, "name": tid, "title": "Daily %d" % (k + 1), "category": "IAZbYk_RVj",
                      "preview": "preview/%s.png" % tid, "url": "content/%s.zip" % tid,
                      "sectionCount": sum(len(g["sections"]) for g in config["groups"]),
                      "date": "2026-11-%02d" % (k + 1), "tags": ["daily"]})
    # The ranking: the most painted pictures, first place first.
    for rank, tid in enumerate(["abstract_2", "animals_4", "flowers_3"]):
        next(t for t in tasks if t["id"] == tid)["rank"] = rank + 1
    # The journey's stages (list "1d7GdXPS0z"): each stage node names the category holding its pictures.
    tasks += [{"id": key, "name": "Journey stage %d" % (i + 1), "title": "Journey stage %d" % (i + 1), "category": "1d7GdXPS0z",
               "preview": "preview/%s_1.png" % key, "url": "content/%s_1.zip" % key, "sectionCount": 0, "themeKey": "",
               "date": date, "tags": []} for i, (key, date) in enumerate([("flowers", "2025-12-01"), ("abstract", "2025-12-02"), ("animals", "2099-01-15")])]
    # Themed events' lists: Easter's 7 and the swim event's 9 cards are library paintings; the racing event's 6 tiles
    # and its poster (4GAiqBUUQQ), and the 12 constellations (named by their signs' tokens) reuse painting files.
    for lst, n in (("9C95zi9p3S", 7), ("ovHt2bYTjV", 9)):
        for t in tasks[:n]:
            t["lists"] = t.get("lists", []) + [lst]
    for t in tasks[9:15]:
        t["lists"] = t.get("lists", []) + ["4BDahcVw_g"]
    # the voting event's six entries (list p65G0sZLGv) and the event module's theme, two flower pictures
    for t in tasks[:6]:
        t["lists"] = t.get("lists", []) + ["p65G0sZLGv"]
    for t in tasks[5:7]:
        t["lists"] = t.get("lists", []) + ["spring_week"]
    tasks += [dict({f: v for f, v in tasks[k % 15].items() if f != "rank"}, id=tid, name=tid, title=title, category=lst, themeKey="", tags=[], lists=[])
              for k, (tid, title, lst) in enumerate([("4GAiqBUUQQ", "Racing poster", "4BDahcVw_g")] + [(tok, name.title(), "G23Y4ePCef") for name, tok in [
                  ("aries", "XFSx0fIv6v"), ("taurus", "T1Qp7-Oh-B"), ("gemini", "nXLYal4cur"), ("cancer", "TI1es8R0f8"), ("leo", "mCCiIVDH5r"), ("virgo", "2LjplavS44"),
                  ("libra", "OqBQv_OtnQ"), ("scorpio", "XmDXdBFnqd"), ("sagittarius", "3O7u_DMWrL"), ("capricorn", "YHalH7Ax4P"), ("aquarius", "hA5HKIttV4"), ("pisces", "wbK5ogFXBZ")]])]
    THEMED = [{"id": key, "type": 2, "name": name, "startDate": "2026/1/1", "endDate": "2099/12/31"} for key, name in
              [("easter", "Easter"), ("swim_event", "Swim"), ("furious_racing", "Racing"), ("constellations", "Constellations")]]
    SCRATCHCARD = {"id": "scratchcard", "type": 6, "name": "Scratch cards", "startDate": "2026/1/1", "endDate": "2099/12/31"}
    PRINCESS = {"id": "princess_event", "type": 2, "name": "Princess", "startDate": "2026/12/1", "endDate": "2099/12/31"}
    # a puzzle event (type 2 in the card list) whose pictures are the flowers category
    PUZZLE = {"id": "flowers", "type": 2, "name": "Flower puzzle", "startDate": "2026/12/1", "endDate": "2099/12/31"}
    # theme events with their own screens (type 0)
    THEMED_OWN = [{"id": key, "type": 0, "name": name, "startDate": "2026/12/1", "endDate": "2099/12/31"} for key, name in
              [("mothers_day", "Mother's Day"), ("movie_event", "Movie"), ("valentines", "Valentine's Day"), ("spd", "St Patrick's Day")]]
    # a card event (its pictures the abstract category) and a badge event (the story pictures): their items, dated
    # "today" (the day ContentServer answers, so their first-time guides don't depend on the day), and their infos
    CARD = {"id": "abstract", "type": 1, "name": "Abstract cards", "startDate": "today", "endDate": "2099/12/31"}
    BADGE = {"id": "story", "type": 3, "name": "Story badge", "startDate": "today", "endDate": "2099/12/31"}
    # the journey (its stages are the list 1d7GdXPS0z above) and the voting event (type 0, with their own screens)
    JOURNEY = {"id": "journey", "type": 0, "name": "Journey", "startDate": "2026/1/1", "endDate": "2099/12/31"}
    VOTING = {"id": "national_puppy_day", "type": 0, "name": "National Puppy Day", "startDate": "2026/1/1", "endDate": "2099/12/31"}
    # the Story tab's two stories (type 4), each with its chapter of steps (StoryStepInfo's format; the files are the
    # app's story assets), and a story chapter event (type 5) whose two layers open with story props
    STORIES = [{"id": key, "type": 4, "name": name, "startDate": "2026/1/1", "endDate": "2099/12/31"}
               for key, name in [("ChuckyStory", "Chucky's night"), ("CarStory", "The car trip")]]
    step = lambda i, kind, end: {"step": i, "type": kind, "fileName": "story/scene.png", "interactStepList": ["story/key.png"] if kind == 3 else [],
                                 "storyEventProgressInfo": {"progressEnd": end}}
    chapters = [{"id": key, "steps": [step(i, 3 if i < n - 1 else 4, 100 * (i + 1) // n) for i in range(n)]}
                for key, n in [("ChuckyStory", 4), ("CarStory", 3)]]
    CHAPTER = {"id": "garden_chapter", "type": 5, "name": "The garden chapter", "startDate": "2026/1/1", "endDate": "2099/12/31"}
    chapter_info = {"id": "garden_chapter", "storyBg": "preview/flowers_1.png", "storyGuidePopupsBg": "preview/flowers_1.png",
                    "storyLockArea": [{"img": "preview/flowers_%d.png" % k, "keyImg": "preview/animals_%d.png" % k, "need": 1} for k in (2, 3)]}
    ids = lambda key, n: [{"id": "%s_%d" % (key, k + 1)} for k in range(n)]
    card_info = {"id": "abstract", "wallpaperNum": 5, "lotteryPropsNum": 100, "resList": ids("abstract", 5),
                 "bgWallpaperPopups": "preview/abstract_1.png", "bgGuidePopups": "preview/abstract_1.png"}
    puzzle_info = {"id": "flowers", "resList": ids("flowers", 5), "puzzleBg": "preview/flowers_1.png", "puzzleBgGuidePopups": "preview/flowers_1.png"}
    badge_info = {"id": "story", "resList": ids("story", 2), "badgeImgPoster": "preview/animals_1.png"}
    data = {
        "categories": {"cate_List": [{"id": key, "name": {"defaultName": name}, "channel": ["organic"],
                                      "imgPreview": "preview/%s_1.png" % key} for key, name in CATEGORIES]},
        "tasks": tasks,
        "themes": {"theme_" + key: {"themeType": 1, "title": name, "description": "Pictures of " + name.lower(),
                                    "bannerImage": "preview/%s_1.png" % key} for key, name in CATEGORIES},
        "modules": [{"id": key, "moduleType": 1, "title": name, "moduleImage": "preview/%s_1.png" % key,
                     "items": [{"id": "theme_" + key, "type": 1, "title": name, "description": "Pictures of " + name.lower(),
                                "preview": "preview/%s_1.png" % key}]} for key, name in CATEGORIES]
                   + [{"id": "IAZbYk_RVj", "moduleType": 4, "title": "Daily", "moduleImage": "preview/daily_1.png", "items": []},
                      # an event module (type 2): its theme's pictures open in the module event screen
                      {"id": "module_event", "moduleType": 2, "title": "Spring week", "moduleImage": "preview/flowers_2.png",
                       "items": [{"id": "spring_week", "type": 1, "title": "Spring week", "description": "Two spring flowers",
                                  "preview": "preview/flowers_2.png"}]}],
        "banners": [{"key": key, "type": 0, "categoryKey": key, "imageUrl": "preview/%s_1.png" % key} for key, _ in CATEGORIES],
        "hotwords": [{"name": name, "query": key.rstrip("s")} for key, name in CATEGORIES],
        "events": {"allEventList": [SCRATCHCARD, PRINCESS, PUZZLE, CARD, BADGE] + THEMED_OWN + [JOURNEY, VOTING] + STORIES + [CHAPTER],
                   "cardEventList": [PUZZLE, CARD, BADGE], "themeEventList": [PRINCESS] + THEMED + THEMED_OWN + [JOURNEY, VOTING],
                   "cardEventInfoList": [card_info], "puzzleEventInfoList": [puzzle_info], "badgeEventInfoList": [badge_info],
                   "storyChapterList": chapters, "storyChapterEventInfoList": [chapter_info]},
        # a badge quest: its first three abstract pictures (its id sorts after the quests tests store)
        "badges": {"badgeList": [{"id": "quest_abstract", "name": "Abstract quest", "description": "Paint three abstract pictures",
                                  "img": "preview/abstract_1.png", "resList": ids("abstract", 3), "hintRewardCount": 2, "adRewardCount": 1}]},
        "votes": [{"type": "a", "count": 3}, {"type": "b", "count": 5}, {"type": "c", "count": 1}],
        # what Remote Config fetches from this server: the voting period is open (times in epoch ms, 2026 to 2100)
        "remote_config": {"vote_activity_duration": json.dumps({"activityTime": {"start": 1767225600000, "end": 4102444800000},
                                                                "voteTime": {"start": 1767225600000, "end": 4102444800000}})},
    }
    for name, value in data.items():
        with open(os.path.join(OUT, name + ".json"), "w") as f:
            json.dump(value, f, indent=1)


main()
