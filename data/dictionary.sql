-- Sample Dutch-English dictionary for MyDBHelper (its own CREATE TABLE statements below).
-- Built into src/main/assets/dictPic.jpg by data/make_db.py. char(2) separates part-of-speech
-- blocks, char(3) separates definitions inside a block. Dutch word ids 1..63093, English ids from 63094.
-- indexWordList._id values lie in the termIndexList range of the key's first two accent-free letters
-- (English half < 149414, Dutch half >= 149414).
CREATE TABLE android_metadata (locale TEXT);              -- pre-create: Android writes it on a writable open
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE dutWordList (                                -- Dutch headwords; _id 1..63093 (< ENGLISH_START)
  _id            INTEGER PRIMARY KEY,
  displayWord    TEXT    NOT NULL,
  posTypes       TEXT    NOT NULL DEFAULT '',            -- codes, "\2"-separated, one per block
  explanations   TEXT    NOT NULL DEFAULT '',            -- "\2" blocks of "\3"-separated English translations
  isSelectable   INTEGER NOT NULL DEFAULT 1,             -- 1 = eligible for getRandomWord
  chiDefTypes    TEXT    NOT NULL DEFAULT '',            -- codes, "\2"-separated
  chiDefinitions TEXT    NOT NULL DEFAULT ''             -- texts, "\2"-separated (type "c": comma list)
);
CREATE TABLE engWordList (                                -- English headwords; _id >= 63094
  _id             INTEGER PRIMARY KEY,
  displayWord     TEXT    NOT NULL,
  posTypes        TEXT    NOT NULL DEFAULT '',
  explanations    TEXT    NOT NULL DEFAULT '',           -- "\2" blocks of "\3"-separated Dutch translations
  isSelectable    INTEGER NOT NULL DEFAULT 1,
  US_phonetic     TEXT    NOT NULL DEFAULT '',           -- read through StringDecrypter.decrypt
  UK_phonetic     TEXT    NOT NULL DEFAULT '',           -- read through StringDecrypter.decrypt
  grammarTypes    TEXT    NOT NULL DEFAULT '',           -- codes, "\2"-separated
  grammars        TEXT    NOT NULL DEFAULT '',           -- texts, "\2"-separated (decrypt() on the whole string)
  engPosTypes     TEXT    NOT NULL DEFAULT '',           -- codes, "\2"-separated
  engExplanations TEXT    NOT NULL DEFAULT ''            -- "\2" blocks of "\3"-separated English definitions
);
CREATE TABLE indexWordList (                              -- _id MUST be INTEGER and inside the termIndexList range
  _id       INTEGER PRIMARY KEY,
  indexWord TEXT    NOT NULL                              -- lower-case, single-spaced, normalised search key
);
CREATE TABLE ref_indexWordList (                          -- many-to-many indexWordList -> word
  _id              INTEGER PRIMARY KEY,                   -- optional, never read
  indexWordList_id INTEGER NOT NULL,
  wordList_id      INTEGER NOT NULL                       -- dutWordList._id or engWordList._id
);
CREATE TABLE sentenceList (
  _id         INTEGER PRIMARY KEY,
  english     TEXT NOT NULL DEFAULT '',                   -- the example sentence (plain)
  translation TEXT NOT NULL DEFAULT ''                    -- its translation (read through decrypt)
);
CREATE TABLE exampleList (
  _id             INTEGER PRIMARY KEY,                    -- optional, never read
  wordList_id     INTEGER NOT NULL,
  sentenceList_id INTEGER NOT NULL,
  explainOrder    INTEGER NOT NULL DEFAULT 1              -- 1-based sense number; 0 is the API's "all"
);
CREATE TABLE relationList (
  _id         INTEGER PRIMARY KEY,                        -- optional, never read
  wordList_id INTEGER NOT NULL,                           -- the word being shown (either language)
  linkage_id  INTEGER NOT NULL                            -- related word: must be a dutWordList._id
);
CREATE TABLE migrationList (
  _id         TEXT PRIMARY KEY,                           -- old favourite key; compared with a String
  wordList_id TEXT NOT NULL                               -- new word id, returned with getString
);
CREATE INDEX idx_indexWordList_indexWord ON indexWordList(indexWord);
CREATE INDEX idx_ref_indexWordList_index ON ref_indexWordList(indexWordList_id);
CREATE INDEX idx_ref_indexWordList_word  ON ref_indexWordList(wordList_id);
CREATE INDEX idx_exampleList_word        ON exampleList(wordList_id);
CREATE INDEX idx_relationList_word       ON relationList(wordList_id);

-- Dutch headwords: explanations are English translations; chiDefTypes a=article p=plural d=diminutive v=verb forms c=synonyms
INSERT INTO dutWordList VALUES(1,'de','art','the',0,'','');
INSERT INTO dutWordList VALUES(2,'het','art'||char(2)||'pron','the'||char(2)||'it',0,'','');
INSERT INTO dutWordList VALUES(3,'een','art'||char(2)||'num','a'||char(3)||'an'||char(2)||'one',0,'','');
INSERT INTO dutWordList VALUES(4,'is','v','is',0,'','');
INSERT INTO dutWordList VALUES(5,'in','prep','in'||char(3)||'into',0,'','');
INSERT INTO dutWordList VALUES(6,'en','conj','and',0,'','');
INSERT INTO dutWordList VALUES(7,'ik','pron','I',0,'','');
INSERT INTO dutWordList VALUES(8,'je','pron','you'||char(3)||'your',0,'','');
INSERT INTO dutWordList VALUES(9,'op','prep','on'||char(3)||'at',0,'','');
INSERT INTO dutWordList VALUES(10,'wel','adv','well'||char(3)||'indeed',0,'','');
INSERT INTO dutWordList VALUES(11,'naar','prep','to'||char(3)||'towards',0,'','');
INSERT INTO dutWordList VALUES(12,'niet','adv','not',0,'','');
INSERT INTO dutWordList VALUES(13,'huis','n','house'||char(3)||'home',1,'a'||char(2)||'p'||char(2)||'d'||char(2)||'c','het'||char(2)||'huizen'||char(2)||'huisje'||char(2)||'woning,woonhuis,onderkomen');
INSERT INTO dutWordList VALUES(14,'huisdier','n','pet',1,'a'||char(2)||'p','het'||char(2)||'huisdieren');
INSERT INTO dutWordList VALUES(15,'huiswerk','n','homework',1,'a','het');
INSERT INTO dutWordList VALUES(16,'huren','v','to rent'||char(3)||'to hire',1,'v','huurde, gehuurd');
INSERT INTO dutWordList VALUES(17,'hond','n','dog',1,'a'||char(2)||'p'||char(2)||'d','de'||char(2)||'honden'||char(2)||'hondje');
INSERT INTO dutWordList VALUES(18,'hotel','n','hotel',1,'a'||char(2)||'p'||char(2)||'d','het'||char(2)||'hotels'||char(2)||'hotelletje');
INSERT INTO dutWordList VALUES(19,'hoofd','n'||char(2)||'adj','head'||char(2)||'main'||char(3)||'chief',1,'a'||char(2)||'p','het'||char(2)||'hoofden');
INSERT INTO dutWordList VALUES(20,'houden','v','to hold'||char(3)||'to keep',1,'v','hield, gehouden');
INSERT INTO dutWordList VALUES(21,'kat','n','cat',1,'a'||char(2)||'p'||char(2)||'d'||char(2)||'c','de'||char(2)||'katten'||char(2)||'katje'||char(2)||'poes,kater');
INSERT INTO dutWordList VALUES(22,'kind','n','child'||char(3)||'kid',1,'a'||char(2)||'p'||char(2)||'d','het'||char(2)||'kinderen'||char(2)||'kindje');
INSERT INTO dutWordList VALUES(23,'boek','n'||char(2)||'v','book'||char(2)||'to book'||char(3)||'to record',1,'a'||char(2)||'p'||char(2)||'d'||char(2)||'v','het'||char(2)||'boeken'||char(2)||'boekje'||char(2)||'boekte, geboekt');
INSERT INTO dutWordList VALUES(24,'fiets','n','bicycle'||char(3)||'bike',1,'a'||char(2)||'p'||char(2)||'d'||char(2)||'c','de'||char(2)||'fietsen'||char(2)||'fietsje'||char(2)||'rijwiel,tweewieler');
INSERT INTO dutWordList VALUES(25,'café','n','café'||char(3)||'pub'||char(3)||'bar',1,'a'||char(2)||'p'||char(2)||'d'||char(2)||'c','het'||char(2)||'cafés'||char(2)||'cafeetje'||char(2)||'kroeg,bar');
INSERT INTO dutWordList VALUES(26,'water','n','water',1,'a','het');
INSERT INTO dutWordList VALUES(27,'ijs','n','ice'||char(3)||'ice cream',1,'a'||char(2)||'d','het'||char(2)||'ijsje');
INSERT INTO dutWordList VALUES(28,'groot','adj','big'||char(3)||'large'||char(3)||'tall',1,'','');
INSERT INTO dutWordList VALUES(29,'klein','adj','small'||char(3)||'little',1,'','');
INSERT INTO dutWordList VALUES(30,'mooi','adj','beautiful'||char(3)||'pretty'||char(3)||'nice',1,'','');
INSERT INTO dutWordList VALUES(31,'lopen','v','to walk'||char(3)||'to run',1,'v'||char(2)||'c','liep, gelopen'||char(2)||'wandelen,stappen');
INSERT INTO dutWordList VALUES(32,'eten','v'||char(2)||'n','to eat'||char(2)||'food'||char(3)||'meal',1,'v'||char(2)||'a','at, gegeten'||char(2)||'het');
INSERT INTO dutWordList VALUES(33,'goedemorgen','int','good morning',1,'','');
INSERT INTO dutWordList VALUES(34,'dank','n','thanks'||char(3)||'gratitude',1,'a','de');
INSERT INTO dutWordList VALUES(35,'dank je wel','phr','thank you'||char(3)||'thank you very much',1,'','');

-- English headwords: explanations are Dutch translations, engExplanations English definitions
INSERT INTO engWordList VALUES(63094,'the','art','de'||char(3)||'het',0,'ðə','ðə','','','art','used before a noun that is already known');
INSERT INTO engWordList VALUES(63095,'a','art','een',0,'ə','ə','','','art','used before a singular noun that is not specific');
INSERT INTO engWordList VALUES(63096,'I','pron','ik',0,'aɪ','aɪ','','','pron','the speaker or writer');
INSERT INTO engWordList VALUES(63097,'is','v','is',0,'ɪz','ɪz','','','','');
INSERT INTO engWordList VALUES(63098,'in','prep','in',0,'ɪn','ɪn','','','','');
INSERT INTO engWordList VALUES(63099,'and','conj','en',0,'ænd','ænd','','','','');
INSERT INTO engWordList VALUES(63100,'on','prep','op'||char(3)||'aan',0,'ɑːn','ɒn','','','','');
INSERT INTO engWordList VALUES(63101,'have','v','hebben',0,'hæv','hæv','3s'||char(2)||'past'||char(2)||'pp'||char(2)||'ing','has'||char(2)||'had'||char(2)||'had'||char(2)||'having','v','to own or possess');
INSERT INTO engWordList VALUES(63102,'house','n'||char(2)||'v','huis'||char(3)||'woning'||char(2)||'huisvesten'||char(3)||'onderbrengen',1,'haʊs','haʊs','pl','houses','n'||char(2)||'v','a building for people to live in'||char(3)||'the people living in such a building'||char(2)||'to provide with a place to live');
INSERT INTO engWordList VALUES(63103,'household','n'||char(2)||'adj','huishouden'||char(3)||'gezin'||char(2)||'huishoudelijk',1,'ˈhaʊshoʊld','ˈhaʊshəʊld','pl','households','n','all the people who live together in one house');
INSERT INTO engWordList VALUES(63104,'home','n'||char(2)||'adv','thuis'||char(3)||'huis'||char(3)||'woning'||char(2)||'naar huis'||char(3)||'thuis',1,'hoʊm','həʊm','pl','homes','n'||char(2)||'adv','the place where one lives'||char(2)||'to or at the place where one lives');
INSERT INTO engWordList VALUES(63105,'homework','n','huiswerk',1,'ˈhoʊmwɝːk','ˈhəʊmwɜːk','','','n','school work that a pupil does at home');
INSERT INTO engWordList VALUES(63106,'hotel','n','hotel',1,'hoʊˈtɛl','həʊˈtel','pl','hotels','n','a building where travellers pay for rooms and meals');
INSERT INTO engWordList VALUES(63107,'hot','adj','heet'||char(3)||'warm',1,'hɑːt','hɒt','comp'||char(2)||'sup','hotter'||char(2)||'hottest','adj','having a high temperature');
INSERT INTO engWordList VALUES(63108,'hold','v','houden'||char(3)||'vasthouden',1,'hoʊld','həʊld','3s'||char(2)||'past'||char(2)||'pp'||char(2)||'ing','holds'||char(2)||'held'||char(2)||'held'||char(2)||'holding','v','to carry or keep in the hands');
INSERT INTO engWordList VALUES(63109,'dog','n','hond',1,'dɔːɡ','dɒɡ','pl','dogs','n','a domesticated carnivorous mammal kept as a pet or for work');
INSERT INTO engWordList VALUES(63110,'door','n','deur',1,'dɔːr','dɔː','pl','doors','n','a movable barrier at the entrance of a building or room');
INSERT INTO engWordList VALUES(63111,'cat','n','kat'||char(3)||'poes',1,'kæt','kæt','pl','cats','n','a small domesticated mammal with soft fur');
INSERT INTO engWordList VALUES(63112,'child','n','kind',1,'tʃaɪld','tʃaɪld','pl','children','n','a young human being');
INSERT INTO engWordList VALUES(63113,'book','n'||char(2)||'v','boek'||char(2)||'boeken'||char(3)||'reserveren',1,'bʊk','bʊk','pl'||char(2)||'3s'||char(2)||'past'||char(2)||'pp'||char(2)||'ing','books'||char(2)||'books'||char(2)||'booked'||char(2)||'booked'||char(2)||'booking','n'||char(2)||'v','a set of printed pages bound together'||char(2)||'to reserve a room, seat or ticket');
INSERT INTO engWordList VALUES(63114,'bicycle','n','fiets',1,'ˈbaɪsɪkəl','ˈbaɪsɪkl','pl','bicycles','n','a vehicle with two wheels moved by pedals');
INSERT INTO engWordList VALUES(63115,'water','n'||char(2)||'v','water'||char(2)||'water geven'||char(3)||'begieten',1,'ˈwɑːtər','ˈwɔːtə','','','n'||char(2)||'v','the clear liquid that falls as rain'||char(2)||'to pour water on plants');
INSERT INTO engWordList VALUES(63116,'ice','n','ijs',1,'aɪs','aɪs','','','n','frozen water');
INSERT INTO engWordList VALUES(63117,'big','adj','groot',1,'bɪɡ','bɪɡ','comp'||char(2)||'sup','bigger'||char(2)||'biggest','adj','large in size');
INSERT INTO engWordList VALUES(63118,'small','adj','klein',1,'smɔːl','smɔːl','comp'||char(2)||'sup','smaller'||char(2)||'smallest','adj','little in size');
INSERT INTO engWordList VALUES(63119,'beautiful','adj','mooi',1,'ˈbjuːtɪfəl','ˈbjuːtɪfl','','','adj','very pleasing to look at');
INSERT INTO engWordList VALUES(63120,'run','v','rennen'||char(3)||'hardlopen'||char(3)||'lopen',1,'rʌn','rʌn','3s'||char(2)||'past'||char(2)||'pp'||char(2)||'ing','runs'||char(2)||'ran'||char(2)||'run'||char(2)||'running','v','to move quickly on foot');
INSERT INTO engWordList VALUES(63121,'walk','v'||char(2)||'n','lopen'||char(3)||'wandelen'||char(2)||'wandeling',1,'wɔːk','wɔːk','3s'||char(2)||'past'||char(2)||'pp'||char(2)||'ing','walks'||char(2)||'walked'||char(2)||'walked'||char(2)||'walking','v'||char(2)||'n','to move on foot at a normal speed'||char(2)||'a journey on foot');
INSERT INTO engWordList VALUES(63122,'eat','v','eten',1,'iːt','iːt','3s'||char(2)||'past'||char(2)||'pp'||char(2)||'ing','eats'||char(2)||'ate'||char(2)||'eaten'||char(2)||'eating','v','to put food into the mouth and swallow it');
INSERT INTO engWordList VALUES(63123,'good morning','phr','goedemorgen',1,'ɡʊd ˈmɔːrnɪŋ','ɡʊd ˈmɔːnɪŋ','','','phr','a greeting used in the morning');
INSERT INTO engWordList VALUES(63124,'thank you','phr','dank je wel'||char(3)||'dank u wel',1,'ˈθæŋk juː','ˈθæŋk juː','','','phr','used to thank someone');
INSERT INTO engWordList VALUES(63125,'pet','n','huisdier',1,'pɛt','pet','pl','pets','n','an animal kept at home for company');
INSERT INTO engWordList VALUES(63126,'rent','v'||char(2)||'n','huren'||char(2)||'huur',1,'rɛnt','rent','3s'||char(2)||'past'||char(2)||'pp'||char(2)||'ing','rents'||char(2)||'rented'||char(2)||'rented'||char(2)||'renting','','');
INSERT INTO engWordList VALUES(63127,'head','n','hoofd',1,'hɛd','hed','pl','heads','n','the upper part of the body');

-- Search keys (lower-case, single-spaced) and their links to word ids
INSERT INTO indexWordList VALUES(17,'a'); INSERT INTO ref_indexWordList VALUES(1,17,63095);
INSERT INTO indexWordList VALUES(4793,'and'); INSERT INTO ref_indexWordList VALUES(2,4793,63099);
INSERT INTO indexWordList VALUES(11494,'beautiful'); INSERT INTO ref_indexWordList VALUES(3,11494,63119);
INSERT INTO indexWordList VALUES(13461,'bicycle'); INSERT INTO ref_indexWordList VALUES(4,13461,63114);
INSERT INTO indexWordList VALUES(13462,'big'); INSERT INTO ref_indexWordList VALUES(5,13462,63117);
INSERT INTO indexWordList VALUES(15215,'book'); INSERT INTO ref_indexWordList VALUES(6,15215,63113);
INSERT INTO indexWordList VALUES(18616,'cat'); INSERT INTO ref_indexWordList VALUES(7,18616,63111);
INSERT INTO indexWordList VALUES(21789,'child'); INSERT INTO ref_indexWordList VALUES(8,21789,63112);
INSERT INTO indexWordList VALUES(38944,'dog'); INSERT INTO ref_indexWordList VALUES(9,38944,63109);
INSERT INTO indexWordList VALUES(38945,'door'); INSERT INTO ref_indexWordList VALUES(10,38945,63110);
INSERT INTO indexWordList VALUES(41388,'eat'); INSERT INTO ref_indexWordList VALUES(11,41388,63122);
INSERT INTO indexWordList VALUES(56869,'good morning'); INSERT INTO ref_indexWordList VALUES(12,56869,63123);
INSERT INTO indexWordList VALUES(59276,'have'); INSERT INTO ref_indexWordList VALUES(13,59276,63101);
INSERT INTO indexWordList VALUES(60937,'head'); INSERT INTO ref_indexWordList VALUES(14,60937,63127);
INSERT INTO indexWordList VALUES(62938,'hold'); INSERT INTO ref_indexWordList VALUES(15,62938,63108);
INSERT INTO indexWordList VALUES(62939,'home'); INSERT INTO ref_indexWordList VALUES(16,62939,63104);
INSERT INTO indexWordList VALUES(62940,'homework'); INSERT INTO ref_indexWordList VALUES(17,62940,63105);
INSERT INTO indexWordList VALUES(62941,'hot'); INSERT INTO ref_indexWordList VALUES(18,62941,63107);
INSERT INTO indexWordList VALUES(62942,'hotel'); INSERT INTO ref_indexWordList VALUES(19,62942,63106);
INSERT INTO indexWordList VALUES(62943,'house'); INSERT INTO ref_indexWordList VALUES(20,62943,63102);
INSERT INTO indexWordList VALUES(62944,'household'); INSERT INTO ref_indexWordList VALUES(21,62944,63103);
INSERT INTO indexWordList VALUES(65081,'i'); INSERT INTO ref_indexWordList VALUES(22,65081,63096);
INSERT INTO indexWordList VALUES(65239,'ice'); INSERT INTO ref_indexWordList VALUES(23,65239,63116);
INSERT INTO indexWordList VALUES(66559,'in'); INSERT INTO ref_indexWordList VALUES(24,66559,63098);
INSERT INTO indexWordList VALUES(71034,'is'); INSERT INTO ref_indexWordList VALUES(25,71034,63097);
INSERT INTO indexWordList VALUES(92782,'on'); INSERT INTO ref_indexWordList VALUES(26,92782,63100);
INSERT INTO indexWordList VALUES(97590,'pet'); INSERT INTO ref_indexWordList VALUES(27,97590,63125);
INSERT INTO indexWordList VALUES(108426,'rent'); INSERT INTO ref_indexWordList VALUES(28,108426,63126);
INSERT INTO indexWordList VALUES(114247,'run'); INSERT INTO ref_indexWordList VALUES(29,114247,63120);
INSERT INTO indexWordList VALUES(122421,'small'); INSERT INTO ref_indexWordList VALUES(30,122421,63118);
INSERT INTO indexWordList VALUES(132480,'thank you'); INSERT INTO ref_indexWordList VALUES(31,132480,63124);
INSERT INTO indexWordList VALUES(132481,'the'); INSERT INTO ref_indexWordList VALUES(32,132481,63094);
INSERT INTO indexWordList VALUES(144172,'walk'); INSERT INTO ref_indexWordList VALUES(33,144172,63121);
INSERT INTO indexWordList VALUES(144173,'water'); INSERT INTO ref_indexWordList VALUES(34,144173,63115);
INSERT INTO indexWordList VALUES(158387,'boek'); INSERT INTO ref_indexWordList VALUES(35,158387,23);
INSERT INTO indexWordList VALUES(160443,'cafe'); INSERT INTO ref_indexWordList VALUES(36,160443,25);
INSERT INTO indexWordList VALUES(160444,'café'); INSERT INTO ref_indexWordList VALUES(37,160444,25);
INSERT INTO indexWordList VALUES(162922,'dank'); INSERT INTO ref_indexWordList VALUES(38,162922,34);
INSERT INTO indexWordList VALUES(162923,'dank je wel'); INSERT INTO ref_indexWordList VALUES(39,162923,35);
INSERT INTO indexWordList VALUES(163308,'de'); INSERT INTO ref_indexWordList VALUES(40,163308,1);
INSERT INTO indexWordList VALUES(167216,'een'); INSERT INTO ref_indexWordList VALUES(41,167216,3);
INSERT INTO indexWordList VALUES(168060,'en'); INSERT INTO ref_indexWordList VALUES(42,168060,6);
INSERT INTO indexWordList VALUES(168671,'eten'); INSERT INTO ref_indexWordList VALUES(43,168671,32);
INSERT INTO indexWordList VALUES(169622,'fiets'); INSERT INTO ref_indexWordList VALUES(44,169622,24);
INSERT INTO indexWordList VALUES(174272,'goedemorgen'); INSERT INTO ref_indexWordList VALUES(45,174272,33);
INSERT INTO indexWordList VALUES(174702,'groot'); INSERT INTO ref_indexWordList VALUES(46,174702,28);
INSERT INTO indexWordList VALUES(176582,'het'); INSERT INTO ref_indexWordList VALUES(47,176582,2);
INSERT INTO indexWordList VALUES(177743,'hond'); INSERT INTO ref_indexWordList VALUES(48,177743,17);
INSERT INTO indexWordList VALUES(177744,'hoofd'); INSERT INTO ref_indexWordList VALUES(49,177744,19);
INSERT INTO indexWordList VALUES(177745,'hotel'); INSERT INTO ref_indexWordList VALUES(50,177745,18);
INSERT INTO indexWordList VALUES(177746,'houden'); INSERT INTO ref_indexWordList VALUES(51,177746,20);
INSERT INTO indexWordList VALUES(178760,'huis'); INSERT INTO ref_indexWordList VALUES(52,178760,13);
INSERT INTO indexWordList VALUES(178761,'huisdier'); INSERT INTO ref_indexWordList VALUES(53,178761,14);
INSERT INTO indexWordList VALUES(178762,'huiswerk'); INSERT INTO ref_indexWordList VALUES(54,178762,15);
INSERT INTO indexWordList VALUES(178763,'huren'); INSERT INTO ref_indexWordList VALUES(55,178763,16);
INSERT INTO indexWordList VALUES(179414,'ijs'); INSERT INTO ref_indexWordList VALUES(56,179414,27);
INSERT INTO indexWordList VALUES(179552,'ik'); INSERT INTO ref_indexWordList VALUES(57,179552,7);
INSERT INTO indexWordList VALUES(179722,'in'); INSERT INTO ref_indexWordList VALUES(58,179722,5);
INSERT INTO indexWordList VALUES(180881,'is'); INSERT INTO ref_indexWordList VALUES(59,180881,4);
INSERT INTO indexWordList VALUES(181039,'je'); INSERT INTO ref_indexWordList VALUES(60,181039,8);
INSERT INTO indexWordList VALUES(181226,'kat'); INSERT INTO ref_indexWordList VALUES(61,181226,21);
INSERT INTO indexWordList VALUES(182007,'kind'); INSERT INTO ref_indexWordList VALUES(62,182007,22);
INSERT INTO indexWordList VALUES(182180,'klein'); INSERT INTO ref_indexWordList VALUES(63,182180,29);
INSERT INTO indexWordList VALUES(185136,'lopen'); INSERT INTO ref_indexWordList VALUES(64,185136,31);
INSERT INTO indexWordList VALUES(187336,'mooi'); INSERT INTO ref_indexWordList VALUES(65,187336,30);
INSERT INTO indexWordList VALUES(188015,'naar'); INSERT INTO ref_indexWordList VALUES(66,188015,11);
INSERT INTO indexWordList VALUES(188728,'niet'); INSERT INTO ref_indexWordList VALUES(67,188728,12);
INSERT INTO indexWordList VALUES(191409,'op'); INSERT INTO ref_indexWordList VALUES(68,191409,9);
INSERT INTO indexWordList VALUES(208653,'water'); INSERT INTO ref_indexWordList VALUES(69,208653,26);
INSERT INTO indexWordList VALUES(209171,'wel'); INSERT INTO ref_indexWordList VALUES(70,209171,10);

-- Example sentences: english = sentence in the word's language, translation = its translation
INSERT INTO sentenceList VALUES(1,'De hond is in het huis.','The dog is in the house.');
INSERT INTO exampleList VALUES(1,17,1,1);  -- hond
INSERT INTO exampleList VALUES(2,13,1,1);  -- huis
INSERT INTO sentenceList VALUES(2,'Ik ga naar huis.','I am going home.');
INSERT INTO exampleList VALUES(3,13,2,2);  -- huis
INSERT INTO sentenceList VALUES(3,'De kat slaapt op de fiets.','The cat is sleeping on the bicycle.');
INSERT INTO exampleList VALUES(4,21,3,1);  -- kat
INSERT INTO exampleList VALUES(5,24,3,1);  -- fiets
INSERT INTO sentenceList VALUES(4,'Wij lopen elke dag naar school.','We walk to school every day.');
INSERT INTO exampleList VALUES(6,31,4,1);  -- lopen
INSERT INTO sentenceList VALUES(5,'Het kind leest een boek.','The child is reading a book.');
INSERT INTO exampleList VALUES(7,22,5,1);  -- kind
INSERT INTO exampleList VALUES(8,23,5,1);  -- boek
INSERT INTO sentenceList VALUES(6,'Ik boek een kamer in het hotel.','I book a room in the hotel.');
INSERT INTO exampleList VALUES(9,23,6,2);  -- boek
INSERT INTO exampleList VALUES(10,18,6,1);  -- hotel
INSERT INTO sentenceList VALUES(7,'Goedemorgen, hoe gaat het?','Good morning, how are you?');
INSERT INTO exampleList VALUES(11,33,7,1);  -- goedemorgen
INSERT INTO sentenceList VALUES(8,'We drinken koffie in het café.','We drink coffee in the café.');
INSERT INTO exampleList VALUES(12,25,8,1);  -- café
INSERT INTO sentenceList VALUES(9,'The house is big.','Het huis is groot.');
INSERT INTO exampleList VALUES(13,63102,9,1);  -- house
INSERT INTO sentenceList VALUES(10,'I am going home.','Ik ga naar huis.');
INSERT INTO exampleList VALUES(14,63104,10,4);  -- home
INSERT INTO sentenceList VALUES(11,'The dog is sleeping.','De hond slaapt.');
INSERT INTO exampleList VALUES(15,63109,11,1);  -- dog
INSERT INTO sentenceList VALUES(12,'The cat is on the bicycle.','De kat is op de fiets.');
INSERT INTO exampleList VALUES(16,63111,12,1);  -- cat
INSERT INTO exampleList VALUES(17,63114,12,1);  -- bicycle
INSERT INTO sentenceList VALUES(13,'I run every morning.','Ik ren elke ochtend.');
INSERT INTO exampleList VALUES(18,63120,13,1);  -- run
INSERT INTO sentenceList VALUES(14,'We eat at seven.','We eten om zeven uur.');
INSERT INTO exampleList VALUES(19,63122,14,1);  -- eat
INSERT INTO sentenceList VALUES(15,'Good morning, how are you?','Goedemorgen, hoe gaat het?');
INSERT INTO exampleList VALUES(20,63123,15,1);  -- good morning
INSERT INTO sentenceList VALUES(16,'I booked a room for two nights.','Ik heb een kamer voor twee nachten geboekt.');
INSERT INTO exampleList VALUES(21,63113,16,2);  -- book

-- Related words (linkage_id is always a Dutch id)
INSERT INTO relationList VALUES(1,13,14);  -- huis -> huisdier
INSERT INTO relationList VALUES(2,13,15);  -- huis -> huiswerk
INSERT INTO relationList VALUES(3,13,18);  -- huis -> hotel
INSERT INTO relationList VALUES(4,17,21);  -- hond -> kat
INSERT INTO relationList VALUES(5,17,14);  -- hond -> huisdier
INSERT INTO relationList VALUES(6,21,17);  -- kat -> hond
INSERT INTO relationList VALUES(7,21,14);  -- kat -> huisdier
INSERT INTO relationList VALUES(8,24,31);  -- fiets -> lopen
INSERT INTO relationList VALUES(9,63102,13);  -- house -> huis
INSERT INTO relationList VALUES(10,63102,14);  -- house -> huisdier
INSERT INTO relationList VALUES(11,63104,13);  -- home -> huis
INSERT INTO relationList VALUES(12,63109,17);  -- dog -> hond
INSERT INTO relationList VALUES(13,63109,14);  -- dog -> huisdier
INSERT INTO relationList VALUES(14,63111,21);  -- cat -> kat

-- Old favourite key -> new word id
INSERT INTO migrationList VALUES('huis','13');
