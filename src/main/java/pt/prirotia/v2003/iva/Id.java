/*
 * Maps each integer key to a freshly built Ids tree that names records and fields of the forms, so
 * callers such as ModeloB look up fields by number instead of by literal. getIds builds plain
 * strings with IdSingle and numeric spans with IdRange. It then joins them with IdProduct and
 * IdSequence by calling itself for the parts. Most products follow a prefix, separator, name
 * pattern, and several partial products act as shared prefixes that later keys complete.
 */
package pt.prirotia.v2003.iva;

import pt.prirotia.v2003.util.IdProduct;
import pt.prirotia.v2003.util.IdRange;
import pt.prirotia.v2003.util.IdSequence;
import pt.prirotia.v2003.util.IdSingle;
import pt.prirotia.v2003.util.Ids;

/**
 * Associates identifiers to records and fields of the forms
 *
 */
public class Id {

	/**
     *
     * @param id
     * @return the Ids object associated to an identifier
     */
    public static Ids getIds(int id) {
		// No result is cached: each call, including every nested one, constructs new objects.
		// Every composite case refers only to smaller keys, so the recursion always ends; keep
		// that rule when adding cases.
		switch (id) {
		case 0:
			// Key 0 serves both alone and as the prefix of keys 97 and 98.
			return new IdSingle("10");
		case 1:
			return new IdSingle("11");
		case 2:
			// Key 2 lists keys 0 and 1, so it holds "10" followed by "11"; key 128 appends it to
			// the "04I" prefix of key 127.
			return new IdSequence(new Ids[]{getIds(0),getIds(1)});
		case 3:
			return new IdRange(9,11,1,2);
		case 4:
			return new IdSingle("19");
		case 5:
			return new IdSequence(new Ids[]{getIds(3),getIds(4)});
		case 6:
			return new IdSingle("Ls");
		case 7:
			return new IdSingle("2");
		case 8:
			return new IdSingle("4");
		case 9:
			return new IdRange(2,5,1,1);
		case 10:
			return new IdSingle("3");
		case 11:
			return new IdSingle("5");
		case 12:
			return new IdSingle("09");
		case 13:
			return new IdSequence(new Ids[]{getIds(7),getIds(10),getIds(11)});
		case 14:
			return new IdSingle("04");
		case 15:
			return new IdSingle("1");
		case 16:
			// Key 16 is the ":" separator placed between a prefix and a name; for example, key 23
			// is built from key 21 "01", key 16 and key 22 "NIF".
			return new IdSingle(":");
		case 17:
			return new IdSingle("AI");
		case 18:
			return new IdProduct(new Ids[]{getIds(14),getIds(16),getIds(17)});
		case 19:
			return new IdSingle("RDINTI");
		case 20:
			return new IdProduct(new Ids[]{getIds(14),getIds(16),getIds(19)});
		case 21:
			return new IdSingle("01");
		case 22:
			return new IdSingle("NIF");
		case 23:
			return new IdProduct(new Ids[]{getIds(21),getIds(16),getIds(22)});
		case 24:
			return new IdSingle("02");
		case 25:
			return new IdSingle("Ano");
		case 26:
			return new IdProduct(new Ids[]{getIds(24),getIds(16),getIds(25)});
		case 27:
			return new IdSingle("Periodo");
		case 28:
			return new IdProduct(new Ids[]{getIds(24),getIds(16),getIds(27)});
		case 29:
			return new IdSingle("Limit");
		case 30:
			return new IdProduct(new Ids[]{getIds(21),getIds(16),getIds(29)});
		case 31:
			return new IdSingle("05A");
		case 32:
			// Key 32 ends with key 15, the plain "1", rather than a named single.
			return new IdProduct(new Ids[]{getIds(31),getIds(16),getIds(15)});
		case 33:
			return new IdSingle("06");
		case 34:
			return new IdSingle("65");
		case 35:
			return new IdProduct(new Ids[]{getIds(33),getIds(16),getIds(34)});
		case 36:
			return new IdSingle("66");
		case 37:
			return new IdProduct(new Ids[]{getIds(33),getIds(16),getIds(36)});
		case 38:
			return new IdSingle("67");
		case 39:
			return new IdProduct(new Ids[]{getIds(33),getIds(16),getIds(38)});
		case 40:
			return new IdSingle("68");
		case 41:
			return new IdProduct(new Ids[]{getIds(33),getIds(16),getIds(40)});
		case 42:
			return new IdSingle("90");
		case 43:
			return new IdProduct(new Ids[]{getIds(33),getIds(16),getIds(42)});
		case 44:
			return new IdSingle("91");
		case 45:
			return new IdProduct(new Ids[]{getIds(33),getIds(16),getIds(44)});
		case 46:
			return new IdSingle("92");
		case 47:
			return new IdProduct(new Ids[]{getIds(33),getIds(16),getIds(46)});
		case 48:
			return new IdSingle("04I");
		case 49:
			// Keys 49, 50 and 53 reuse prefix 48 "04I" with the existing singles "09", "11" and
			// "19" from keys 12, 1 and 4.
			return new IdProduct(new Ids[]{getIds(48),getIds(16),getIds(12)});
		case 50:
			return new IdProduct(new Ids[]{getIds(48),getIds(16),getIds(1)});
		case 51:
			return new IdSingle("7");
		case 52:
			return new IdProduct(new Ids[]{getIds(33),getIds(16),getIds(51)});
		case 53:
			return new IdProduct(new Ids[]{getIds(48),getIds(16),getIds(4)});
		case 54:
			return new IdSingle("63");
		case 55:
			return new IdProduct(new Ids[]{getIds(33),getIds(16),getIds(54)});
		case 56:
			return new IdSingle("64");
		case 57:
			return new IdProduct(new Ids[]{getIds(33),getIds(16),getIds(56)});
		case 58:
			return new IdSingle("03");
		case 59:
			return new IdSingle("LDS");
		case 60:
			return new IdProduct(new Ids[]{getIds(58),getIds(16),getIds(59)});
		case 61:
			return new IdSingle("RAOEE0");
		case 62:
			// Keys 62, 64 and 66 share the "04" prefix of key 14 with keys 18 and 20.
			return new IdProduct(new Ids[]{getIds(14),getIds(16),getIds(61)});
		case 63:
			return new IdSingle("RAOEE1");
		case 64:
			return new IdProduct(new Ids[]{getIds(14),getIds(16),getIds(63)});
		case 65:
			return new IdSingle("RAOEE2");
		case 66:
			return new IdProduct(new Ids[]{getIds(14),getIds(16),getIds(65)});
		case 67:
			return new IdSingle("20");
		case 68:
			return new IdSingle("TOCNIF");
		case 69:
			// ModeloB.updateForm casts the field found under key 69 to NIF.
			return new IdProduct(new Ids[]{getIds(67),getIds(16),getIds(68)});
		case 70:
			// Key 70, "06" plus separator with no name, is a shared prefix; keys 72, 76, 85, 90,
			// 92, 131, 133, 134 and 137 complete it with a range, a single or a sequence.
			return new IdProduct(new Ids[]{getIds(33),getIds(16)});		
		case 71:
			return new IdRange(90,96,1,2);			
		case 72:
			return new IdProduct(new Ids[]{getIds(70),getIds(71)});
		case 73:
			return new IdSingle("RAOEE");
		case 74:
			return new IdRange(7,10,1,1);
		case 75:
			// Key 75 lists "1", "5", "3", the range of key 74 and "90"; key 115 is the same list
			// without "90", and key 130 replaces it with "62".
			return new IdSequence(new Ids[]{getIds(15),getIds(11),getIds(10),getIds(74),getIds(42)});
		case 76:
			return new IdProduct(new Ids[]{getIds(70),getIds(75)});
		case 77:
			return new IdSingle("21");
		case 78:
			return new IdSingle("23");
		case 79:
			return new IdSingle("22");
		case 80:
			return new IdSingle("24");
		case 81:
			return new IdSingle("40");
		case 82:
			return new IdSingle("61");
		case 83:
			return new IdSingle("81");
		case 84:
			// Key 84 gathers eleven singles; ModeloB uses it through key 85, which appends it to
			// prefix 70, for record "05".
			return new IdSequence(new Ids[]{getIds(67),getIds(77),getIds(78),getIds(79),getIds(80),getIds(81), getIds(82), getIds(34), getIds(38), getIds(83), getIds(44)});
		case 85:
			return new IdProduct(new Ids[]{getIds(70),getIds(84)});
		case 86:
			return new IdSingle("6");
		case 87:
			return new IdSingle("41");
		case 88:
			return new IdRange(92,95,1,2);
		case 89:
			return new IdSequence(new Ids[]{getIds(7),getIds(86),getIds(8),getIds(1),getIds(87), getIds(36), getIds(40), getIds(88)});
		case 90:
			return new IdProduct(new Ids[]{getIds(70),getIds(89)});
		case 91:
			return new IdSingle("96");
		case 92:
			return new IdProduct(new Ids[]{getIds(70),getIds(91)});
		case 93:
			// Key 93, "09" plus separator, is completed by range 94 in key 95.
			return new IdProduct(new Ids[]{getIds(12),getIds(16)});
		case 94:
			return new IdRange(262,263,1,3);
		case 95:
			return new IdProduct(new Ids[]{getIds(93),getIds(94)});
		case 96:
			return new IdSingle("oper");
		case 97:
			return new IdProduct(new Ids[]{getIds(0),getIds(16),getIds(96)});
		case 98:
			// Key 98, "10" plus separator, is completed by "264" in key 100 and by "3" in key 135.
			return new IdProduct(new Ids[]{getIds(0),getIds(16)});
		case 99:
			return new IdSingle("264");
		case 100:
			return new IdProduct(new Ids[]{getIds(98),getIds(99)});
		case 101:
			return new IdSingle("13");
		case 102:
			// The literals "primeira" here and "última" in key 105 also appear in the TBoolean
			// translators of ModeloB.addRecords, so a change must be made in both places.
			return new IdSingle("primeira");
		case 103:
			return new IdProduct(new Ids[]{getIds(101),getIds(16),getIds(102)});
		case 104:
			return new IdProduct(new Ids[]{getIds(101),getIds(16),getIds(10)});
		case 105:
			// This literal holds a non-ASCII letter, so the source must be compiled with the
			// encoding it was saved in for it to match the same literal in ModeloB.
			return new IdSingle("última");
		case 106:
			return new IdProduct(new Ids[]{getIds(101),getIds(16),getIds(105)});
		case 107:
			return new IdProduct(new Ids[]{getIds(101),getIds(16),getIds(86)});
		case 108:
			return new IdSequence(new Ids[]{getIds(10),getIds(74)});
		case 109:
			return new IdRange(1,7,2,1);
		case 110:
			return new IdRange(8,10,1,1);
		case 111:
			return new IdSequence(new Ids[]{getIds(109),getIds(110)});
		case 112:
			return new IdRange(20,24,1,2);
		case 113:
			return new IdRange(2,6,2,1);
		case 114:
			return new IdSequence(new Ids[]{getIds(113),getIds(1)});
		case 115:
			return new IdSequence(new Ids[]{getIds(15),getIds(11),getIds(10),getIds(74)});
		case 116:
			return new IdSequence(new Ids[]{getIds(112),getIds(81)});
		case 117:
			return new IdSequence(new Ids[]{getIds(34),getIds(38)});
		case 118:
			return new IdSequence(new Ids[]{getIds(112),getIds(81),getIds(82),getIds(34),getIds(38),getIds(83)});
		case 119:
			return new IdSequence(new Ids[]{getIds(1), getIds(87),getIds(36),getIds(40)});
		case 120:
			return new IdSequence(new Ids[]{getIds(113), getIds(1), getIds(87),getIds(36),getIds(40)});
		case 121:
			return new IdSequence(new Ids[]{getIds(46), getIds(44)});
		case 122:
			return new IdSequence(new Ids[]{getIds(44), getIds(46)});
		case 123:
			return new IdSingle("93");
		case 124:
			return new IdSingle("94");
		case 125:
			return new IdSingle("95");
		case 126:
			return new IdProduct(new Ids[]{getIds(48),getIds(16),getIds(6)});
		case 127:
			return new IdProduct(new Ids[]{getIds(48),getIds(16)});
		case 128:
			return new IdProduct(new Ids[]{getIds(127),getIds(2)});
		case 129:
			return new IdSingle("62");
		case 130:
			return new IdSequence(new Ids[]{getIds(15),getIds(11),getIds(10),getIds(74),getIds(129)});
		case 131:
			return new IdProduct(new Ids[]{getIds(70),getIds(130)});
		case 132:
			return new IdSequence(new Ids[]{getIds(67),getIds(77),getIds(78),getIds(79),getIds(80),getIds(54),getIds(7),getIds(86),getIds(8),getIds(1)});
		case 133:
			return new IdProduct(new Ids[]{getIds(70),getIds(132)});
		case 134:
			return new IdProduct(new Ids[]{getIds(70),getIds(56)});
		case 135:
			return new IdProduct(new Ids[]{getIds(98),getIds(10)});
		case 136:
			return new IdRange(62,64,1,2);
		case 137:
			return new IdProduct(new Ids[]{getIds(70),getIds(136)});
		case 138:
			return new IdSingle("-");
		case 139:
			// Key 139 is "-" then "06", and key 140 puts one more "-" in front of key 139.
			return new IdProduct(new Ids[]{getIds(138),getIds(33)});
		case 140:
			return new IdProduct(new Ids[]{getIds(138),getIds(139)});
		case 141:
			return new IdSingle("CDRF");
		case 142:
			return new IdProduct(new Ids[]{getIds(33),getIds(16),getIds(82)});
		case 143:
			return new IdProduct(new Ids[]{getIds(33),getIds(16),getIds(83)});
		case 144:
			return new IdProduct(new Ids[]{getIds(33),getIds(16),getIds(125)});
		case 145:
			return new IdProduct(new Ids[]{getIds(33),getIds(16),getIds(91)});
		case 146:
			return new IdSingle("From");
		case 147:
			return new IdSingle("To");
		case 148:
			return new IdSingle("Moeda");
		case 149:
			return new IdSingle("Type");
		case 150:
			return new IdProduct(new Ids[]{getIds(21),getIds(16),getIds(148)});
		case 151:
			return new IdSingle("262");
		case 152:
			return new IdSingle("263");
		case 153:
			// Key 153 lists the singles "262" and "263", separate from the range built from 262
			// and 263 in key 94.
			return new IdSequence(new Ids[]{getIds(151),getIds(152)});
		}
		// Any key outside 0 to 153 falls through to null, which callers receive as is.
		return null;
	}

}
