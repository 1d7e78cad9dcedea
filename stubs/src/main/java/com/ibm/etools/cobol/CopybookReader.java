/*
 * Stand-in for the IDE host's COBOL importer: reads the data description entries of a copybook
 * into COBOLElementImpl items, one COBOLElement per level 01 record.
 * Accepted: levels 01-49 and 88; PIC/PICTURE of X, A or S, 9 and V (with repeats such as X(10));
 * USAGE DISPLAY, COMP/COMP-4/BINARY, COMP-3/PACKED-DECIMAL, COMP-1, COMP-2 (on a group, it applies
 * to its items); OCCURS n [TIMES] and OCCURS m TO n [TIMES] DEPENDING [ON] name; VALUE [IS] of a
 * literal, SPACE(S), ZERO(S/ES), QUOTE(S) or ALL literal on elementary items; VALUE/VALUES of
 * level 88s; fixed format (comment lines with * or / in column 7, code in columns 8-72) or, when
 * a line does not fit it, free format. Anything else stops the import with its line number.
 */
package com.ibm.etools.cobol;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;

public class CopybookReader {
	private final String file_;
	private final List<String> tokens_ = new ArrayList<String>();
	private final List<Integer> lines_ = new ArrayList<Integer>();
	private int next_ = 0;
	private int end_ = 0;

	private CopybookReader(String file) {
		file_ = file;
	}

	/**
	 * @return the level 01 records of the copybook, in a Resource whose URI is the file
	 * @throws IOException when the file cannot be read or holds COBOL outside the accepted subset
	 */
	public static COBOLElement[] read(File copybook) throws IOException {
		CopybookReader reader = new CopybookReader(copybook.getName());
		List<String> lines = Files.readAllLines(copybook.toPath(), StandardCharsets.ISO_8859_1);
		boolean fixed = true;
		for (String line : lines) {
			fixed &= line.length() < 7 ? line.matches("[0-9 ]*")
					: line.substring(0, 6).matches("[0-9 ]*") && " */-".indexOf(line.charAt(6)) >= 0;
		}
		for (int n = 1; n <= lines.size(); n++) {
			String code = lines.get(n - 1);
			if (fixed) {
				char indicator = code.length() > 6 ? code.charAt(6) : ' ';
				if (indicator == '-') {
					// A '-' in column 7 marks a continuation line in fixed-format COBOL, which
					// carries a long literal or word over from the line before; the IDE's COBOL
					// importer reads such lines, while this stub stops the import at the first
					// one.
					throw reader.error(n, "continuation lines are not supported");
				}
				code = indicator != ' ' || code.length() < 8 ? "" : code.substring(7, Math.min(72, code.length()));
			} else if (code.trim().startsWith("*")) {
				continue;
			}
			reader.tokenize(code, n);
		}
		List<COBOLElementImpl> records = reader.parse();
		Resource resource = new ResourceImpl(URI.createFileURI(copybook.getAbsolutePath()));
		resource.getContents().addAll(records);
		return records.toArray(new COBOLElement[records.size()]);
	}

	/** Splits one line into words and literals; "." marks the end of an entry. */
	private void tokenize(String code, int line) throws IOException {
		int i = 0;
		while (i < code.length()) {
			char c = code.charAt(i);
			int j = i + 1;
			if (c == '\'' || c == '"') {
				while (j < code.length() && (code.charAt(j) != c || j + 1 < code.length() && code.charAt(j + 1) == c)) {
					j += code.charAt(j) == c ? 2 : 1;
				}
				if (j >= code.length()) {
					throw error(line, "the literal is not closed on its line");
				}
				j++;
			} else if (!Character.isWhitespace(c)) {
				while (j < code.length() && !Character.isWhitespace(code.charAt(j))) {
					j++;
				}
			}
			String word = code.substring(i, j);
			boolean endOfEntry = word.endsWith(".") && (j == code.length() || Character.isWhitespace(code.charAt(j)));
			if (endOfEntry || word.endsWith(",") || word.endsWith(";")) {
				word = word.substring(0, word.length() - 1);
			}
			if (!word.isBlank()) {
				tokens_.add(word);
				lines_.add(line);
			}
			if (endOfEntry) {
				tokens_.add(".");
				lines_.add(line);
			}
			i = j;
		}
	}

	private List<COBOLElementImpl> parse() throws IOException {
		List<COBOLElementImpl> records = new ArrayList<COBOLElementImpl>();
		List<COBOLElementImpl> open = new ArrayList<COBOLElementImpl>();
		for (next_ = 0; next_ < tokens_.size(); next_ = end_ + 1) {
			end_ = next_;
			while (end_ < tokens_.size() && !tokens_.get(end_).equals(".")) {
				end_++;
			}
			COBOLElementImpl item = entry();
			if (item.level == 88) {
				if (open.isEmpty()) {
					throw error(item.line, "a level 88 needs a data item before it");
				}
				open.get(open.size() - 1).conditions.add(item);
				continue;
			}
			while (!open.isEmpty() && open.get(open.size() - 1).level >= item.level) {
				open.remove(open.size() - 1);
			}
			if (item.level == 1) {
				records.add(item);
			} else if (open.isEmpty()) {
				throw error(item.line, "level " + item.level + " is not inside a level 01 record");
			} else {
				COBOLElementImpl parent = open.get(open.size() - 1);
				if (parent.picture != null || parent.initialKind != null || "COMP-1".equals(parent.usage)
						|| "COMP-2".equals(parent.usage)) {
					throw error(item.line, parent.name + " has a PICTURE, VALUE or USAGE COMP-1/COMP-2 and subordinate items");
				}
				parent.children.add(item);
			}
			open.add(item);
		}
		for (COBOLElementImpl record : records) {
			Map<String, COBOLElementImpl> names = new HashMap<String, COBOLElementImpl>();
			check(record, null, names);
		}
		return records;
	}

	/**
	 * Checks that each elementary item has a size and a usage that fits its PICTURE, and that each
	 * DEPENDING ON names a numeric elementary item before it in the record.
	 */
	private void check(COBOLElementImpl item, String groupUsage, Map<String, COBOLElementImpl> names)
			throws IOException {
		String usage = item.usage != null ? item.usage : groupUsage;
		if (item.dependingOn != null) {
			COBOLElementImpl object = names.get(item.dependingOn.toUpperCase());
			if (object == null || !object.numeric || object.maxOccurs > 0) {
				throw error(item.line, "DEPENDING ON " + item.dependingOn
						+ " does not name a numeric elementary item without OCCURS before it in the record");
			}
		}
		names.put(item.name.toUpperCase(), item);
		if (!item.children.isEmpty()) {
			for (COBOLElementImpl child : item.children) {
				check(child, usage, names);
			}
		} else if ("COMP-1".equals(usage) || "COMP-2".equals(usage)) {
			if (item.picture != null) {
				throw error(item.line, "USAGE " + usage + " takes no PICTURE");
			}
		} else if (item.picture == null) {
			throw error(item.line, item.name + " has neither a PICTURE nor subordinate items");
		} else if (!item.numeric && usage != null && !usage.equals("DISPLAY")) {
			throw error(item.line, "USAGE " + usage + " needs a numeric PICTURE");
		} else if (item.length > 18 && "COMP".equals(usage)) {
			throw error(item.line, "a binary item has at most 18 digits");
		}
	}

	/** Parses the entry between next_ and end_. */
	private COBOLElementImpl entry() throws IOException {
		COBOLElementImpl item = new COBOLElementImpl();
		item.line = lines_.get(next_);
		String level = word();
		if (!level.matches("[0-9]{1,2}")) {
			throw error(item.line, "a level number is expected, not " + level);
		}
		item.level = Integer.parseInt(level);
		if (item.level < 1 || item.level > 49 && item.level != 88) {
			throw error(item.line, "level " + level + " is not supported");
		}
		item.name = "FILLER";
		if (next_ < end_ && !isClause(tokens_.get(next_).toUpperCase())) {
			item.name = word();
			if (!item.name.matches("[A-Za-z][A-Za-z0-9-]*")) {
				throw error(item.line, "the data name " + item.name + " is not supported");
			}
		}
		while (next_ < end_) {
			String clause = word().toUpperCase();
			if (item.level == 88 && !clause.startsWith("VALUE")) {
				throw error(item.line, "a level 88 takes only a VALUE clause");
			}
			if (clause.equals("PIC") || clause.equals("PICTURE")) {
				optional("IS");
				picture(item, word());
			} else if (clause.equals("USAGE")) {
				optional("IS");
				item.usage = usage(word().toUpperCase());
			} else if (usage(clause) != null) {
				item.usage = usage(clause);
			} else if (clause.equals("OCCURS")) {
				item.minOccurs = item.maxOccurs = number();
				if (optional("TO")) {
					item.maxOccurs = number();
				}
				optional("TIMES");
				if (optional("DEPENDING")) {
					optional("ON");
					item.dependingOn = word();
				} else if (item.minOccurs != item.maxOccurs) {
					throw error(item.line, "OCCURS m TO n needs DEPENDING ON");
				}
			} else if (clause.equals("VALUE") || clause.equals("VALUES")) {
				if (!optional("IS")) {
					optional("ARE");
				}
				value(item);
			} else {
				throw error(lines_.get(next_ - 1), "the clause " + clause + " is not supported");
			}
		}
		if (item.level == 88 && item.conditionValue == null) {
			throw error(item.line, "a level 88 needs a VALUE");
		}
		return item;
	}

	private void value(COBOLElementImpl item) throws IOException {
		if (item.level == 88) {
			item.conditionValue = String.join(" ", tokens_.subList(next_, end_));
			next_ = end_;
			return;
		}
		String value = word();
		String upper = value.toUpperCase();
		item.initialKind = "string_value";
		if (upper.equals("SPACE") || upper.equals("SPACES")) {
			item.initialKind = "SPACE";
		} else if (upper.equals("ZERO") || upper.equals("ZEROS") || upper.equals("ZEROES")) {
			item.initialKind = "ZERO";
		} else if (upper.equals("QUOTE") || upper.equals("QUOTES")) {
			item.initialKind = "quotes";
		} else {
			if (upper.equals("ALL")) {
				item.initialKind = "ALL";
				value = word();
			}
			if (value.startsWith("'") || value.startsWith("\"")) {
				String quote = value.substring(0, 1);
				item.initialValue = value.substring(1, value.length() - 1).replace(quote + quote, quote);
			} else if (value.matches("[-+]?[0-9]*\\.?[0-9]+") && !item.initialKind.equals("ALL")) {
				item.initialValue = value;
			} else {
				throw error(lines_.get(next_ - 1), "the value " + value + " is not supported");
			}
		}
	}

	/** Reads a PICTURE of X, A or S, 9 and V, with repeats such as 9(5). */
	private void picture(COBOLElementImpl item, String picture) throws IOException {
		item.picture = picture;
		StringBuilder symbols = new StringBuilder();
		for (int i = 0; i < picture.length(); i++) {
			char symbol = Character.toUpperCase(picture.charAt(i));
			int repeat = 1;
			int close = picture.indexOf(')', i);
			if (i + 1 < picture.length() && picture.charAt(i + 1) == '(' && close > 0
					&& picture.substring(i + 2, close).matches("[0-9]+")) {
				repeat = Integer.parseInt(picture.substring(i + 2, close));
				i = close;
			}
			symbols.append(String.valueOf(symbol).repeat(repeat));
		}
		String s = symbols.toString();
		if (s.matches("[XA]+")) {
			item.length = s.length();
		} else if (s.matches("S?9*(V9*)?") && s.contains("9")) {
			item.numeric = true;
			item.signed = s.startsWith("S");
			item.length = s.replaceAll("[SV]", "").length();
			item.scale = s.contains("V") ? s.length() - s.indexOf('V') - 1 : 0;
		} else {
			throw error(lines_.get(next_ - 1), "the PICTURE " + picture + " is not supported");
		}
	}

	private static String usage(String word) {
		switch (word) {
		case "DISPLAY":
			return "DISPLAY";
		case "COMP": case "COMP-4": case "BINARY": case "COMPUTATIONAL": case "COMPUTATIONAL-4":
			return "COMP";
		case "COMP-3": case "PACKED-DECIMAL": case "COMPUTATIONAL-3":
			return "COMP-3";
		case "COMP-1": case "COMPUTATIONAL-1":
			return "COMP-1";
		case "COMP-2": case "COMPUTATIONAL-2":
			return "COMP-2";
		default:
			return null;
		}
	}

	private static boolean isClause(String word) {
		return usage(word) != null || word.equals("PIC") || word.equals("PICTURE") || word.equals("USAGE")
				|| word.equals("OCCURS") || word.equals("VALUE") || word.equals("VALUES");
	}

	private String word() throws IOException {
		if (next_ >= end_) {
			throw error(lines_.get(Math.min(next_, lines_.size()) - 1), "the entry ends too early");
		}
		return tokens_.get(next_++);
	}

	private int number() throws IOException {
		String word = word();
		if (!word.matches("[0-9]+")) {
			throw error(lines_.get(next_ - 1), "a number is expected, not " + word);
		}
		return Integer.parseInt(word);
	}

	private boolean optional(String word) {
		if (next_ < end_ && tokens_.get(next_).equalsIgnoreCase(word)) {
			next_++;
			return true;
		}
		return false;
	}

	private IOException error(int line, String message) {
		return new IOException(file_ + " line " + line + ": " + message);
	}
}
