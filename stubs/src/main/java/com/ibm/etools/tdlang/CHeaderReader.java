/*
 * Stand-in for the IDE host's C importer: reads the struct declarations of a C header into
 * TDLangModelElementImpl elements, one TDLangModelElement per struct declared at file level.
 * Accepted: "struct tag { ... };", "typedef struct [tag] { ... } Name;" and "typedef struct tag
 * Name;"; members of type char, short, int, long, long long (each signed or unsigned, with an
 * optional int), float, double, a struct (by tag, typedef name or defined in place), with array
 * dimensions given as numbers; comments. Preprocessor lines are skipped (no macro is expanded).
 * Anything else (pointers, unions, enums, bit fields, long double, qualifiers) stops the import
 * with its line number.
 */
package com.ibm.etools.tdlang;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;

public class CHeaderReader {
	private static final Pattern TOKEN = Pattern.compile("//[^\n]*|/\\*.*?\\*/|^[ \t]*#[^\n]*|\\s+|[A-Za-z_][A-Za-z_0-9]*|[0-9]+|.",
			Pattern.DOTALL | Pattern.MULTILINE);
	private final String file_;
	private final List<String> tokens_ = new ArrayList<String>();
	private final List<Integer> lines_ = new ArrayList<Integer>();
	private final Map<String, TDLangModelElementImpl> tags_ = new HashMap<String, TDLangModelElementImpl>();
	private final Map<String, TDLangModelElementImpl> typedefs_ = new HashMap<String, TDLangModelElementImpl>();
	private int next_ = 0;
	/** The struct whose body was read last. */
	private TDLangModelElementImpl defined_ = null;

	private CHeaderReader(String file) {
		file_ = file;
	}

	/**
	 * @return the structs declared at file level, in a Resource whose URI is the file
	 * @throws IOException when the file cannot be read or holds C outside the accepted subset
	 */
	public static TDLangModelElement[] read(File header) throws IOException {
		CHeaderReader reader = new CHeaderReader(header.getName());
		String text = new String(Files.readAllBytes(header.toPath()), StandardCharsets.ISO_8859_1);
		Matcher m = TOKEN.matcher(text);
		int line = 1;
		while (m.find()) {
			String token = m.group();
			if (!Character.isWhitespace(token.charAt(0)) && !token.startsWith("//") && !token.startsWith("/*")
					&& !token.trim().startsWith("#")) {
				reader.tokens_.add(token);
				reader.lines_.add(line);
			}
			line += token.length() - token.replace("\n", "").length();
		}
		List<TDLangModelElementImpl> structs = new ArrayList<TDLangModelElementImpl>();
		while (reader.next_ < reader.tokens_.size()) {
			boolean typedef = reader.accept("typedef");
			reader.expect("struct");
			TDLangModelElementImpl struct = reader.struct();
			boolean defined = reader.defined_ == struct;
			if (typedef) {
				String name = reader.identifier();
				reader.typedefs_.put(name, struct);
				if (defined) {
					struct.name = struct.type = name;
				}
			}
			reader.expect(";");
			if (struct.name == null) {
				throw reader.error("a struct at file level needs a tag or a typedef name");
			}
			if (defined) {
				structs.add(struct);
			}
		}
		Resource resource = new ResourceImpl(URI.createFileURI(header.getAbsolutePath()));
		resource.getContents().addAll(structs);
		return structs.toArray(new TDLangModelElement[structs.size()]);
	}

	/** Reads what follows "struct": a tag, a body or both. */
	private TDLangModelElementImpl struct() throws IOException {
		int line = lines_.get(next_ - 1);
		String tag = peek().matches("[A-Za-z_].*") ? identifier() : null;
		if (!accept("{")) {
			TDLangModelElementImpl struct = tags_.get(tag);
			if (struct == null) {
				throw error("the struct " + tag + " is not defined before");
			}
			return struct;
		}
		TDLangModelElementImpl struct = new TDLangModelElementImpl();
		struct.name = struct.type = tag;
		struct.line = line;
		struct.members = new ArrayList<TDLangModelElementImpl>();
		while (!accept("}")) {
			members(struct.members);
		}
		if (struct.members.isEmpty()) {
			throw error("the struct has no members");
		}
		if (tag != null) {
			tags_.put(tag, struct);
		}
		defined_ = struct;
		return struct;
	}

	/** Reads one member declaration, which may declare several members. */
	private void members(List<TDLangModelElementImpl> members) throws IOException {
		int line = lines_.get(next_);
		TDLangModelElementImpl struct = null;
		String type = "";
		if (accept("struct")) {
			struct = struct();
		} else if (typedefs_.containsKey(peek())) {
			struct = typedefs_.get(identifier());
		} else {
			while (peek().matches("signed|unsigned|char|short|int|long|float|double")) {
				type += " " + identifier();
			}
			type = type.equals(" signed") ? "int" : type.replace(" signed", "").replaceFirst("(short|long) int$", "$1").trim();
			if (!type.matches("(unsigned )?(char|short|int|long|long long)|unsigned|float|double")) {
				throw error(type.isEmpty() ? peek() + " is not a supported member type" : "the type " + type + " is not supported");
			}
			type = type.equals("unsigned") ? "unsigned int" : type;
		}
		do {
			TDLangModelElementImpl member = new TDLangModelElementImpl();
			member.line = line;
			member.name = identifier();
			if (struct != null) {
				if (struct.name == null) {
					struct.name = struct.type = member.name.substring(0, 1).toUpperCase() + member.name.substring(1);
				}
				member.type = struct.type;
				member.members = struct.members;
			} else {
				member.type = type;
			}
			List<Integer> dims = new ArrayList<Integer>();
			while (accept("[")) {
				String size = identifier();
				if (!size.matches("[1-9][0-9]*")) {
					throw error("the array size " + size + " is not a positive number");
				}
				dims.add(Integer.parseInt(size));
				expect("]");
			}
			member.dims = dims.stream().mapToInt(Integer::intValue).toArray();
			members.add(member);
		} while (accept(","));
		expect(";");
	}

	private String peek() throws IOException {
		if (next_ >= tokens_.size()) {
			next_ = tokens_.size() - 1;
			throw error("the header ends too early");
		}
		return tokens_.get(next_);
	}

	private boolean accept(String token) throws IOException {
		if (next_ < tokens_.size() && tokens_.get(next_).equals(token)) {
			next_++;
			return true;
		}
		return false;
	}

	private void expect(String token) throws IOException {
		if (!accept(token)) {
			throw error(token + " is expected, not " + peek());
		}
	}

	/** @return the next identifier or number */
	private String identifier() throws IOException {
		String token = peek();
		if (!token.matches("[A-Za-z_0-9]+") || token.matches("typedef|struct|union|enum|const|volatile|static|extern")) {
			throw error(token + " is not supported here");
		}
		next_++;
		return token;
	}

	private IOException error(String message) {
		return new IOException(file_ + " line " + lines_.get(Math.min(next_, lines_.size() - 1)) + ": " + message);
	}
}
