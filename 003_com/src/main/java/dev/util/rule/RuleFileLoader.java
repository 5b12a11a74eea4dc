package dev.util.rule;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class RuleFileLoader implements RuleLoader {

	// files

	public RuleFileLoader(File file) {
		this.file = file;
	}

	public RuleFileLoader(InputStream stream) {
		this.stream = stream;
	}

	protected File file;

	protected InputStream stream;

	protected InputStream openStream() throws IOException {
		return stream != null ? stream : new FileInputStream(file);
	}

	// error

	public boolean getError() {
		return error;
	}

	protected boolean error = false;

	protected void onMessage(String message) {
	}

	protected void onError(SAXParseException ex) {
		error = true;
		onMessage(messageFormat.format(new Object[] {
				new Integer(ex.getLineNumber()),
				new Integer(ex.getColumnNumber()),
				ex.getMessage(),
				(file != null ? file.getName() : ""),	}));
	}

	// output
	private static final String messagePattern;

	public static final MessageFormat messageFormat;

	public PairRule load() throws IOException {
		InputStream stream = openStream();
		try {
			return parse(stream);
		} finally {
			stream.close();
		}
	}

	public PairRule parse(InputStream in) throws IOException {
		boolean stopAfterFirst = RuleConfig.stopAfterFirst;

		PairRule rule = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setValidating(false);
			factory.setNamespaceAware(false);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			RuleParseHandler handler = new RuleXmlHandler(this);
			SAXParser parser = factory.newSAXParser();
			parser.parse(in, handler);

			rule = new PairRule();
			for (Iterator iter = handler.getFirstConditions().iterator(); iter
					.hasNext();) {
				rule.getFirst().getChildren().add(
						new DelegatingRule((Condition) iter.next()));
				if (stopAfterFirst)
					break;
			}

			for (Iterator iter = handler.getSecondConditions().iterator(); iter
					.hasNext();) {
				rule.getSecond().getChildren().add(
						new DelegatingRule((Condition) iter.next()));
				if (stopAfterFirst)
					break;
			}
		} catch (SAXException ex) {
			throw new IOException(ex.getMessage());
		} catch (ParserConfigurationException ex) {
			throw new IOException(ex.getMessage());
		}

		return rule;
	}

	static {
		// XOR-decode the message pattern with a 5-character key
		char[] _c = (("\u0004<GuaOr\u00004+\u00025\u001a4(\u0002"))
				.toCharArray();
		for (int _i = 0; _i < _c.length; _i++) {
			_c[_i] ^= _i % 5 != 0 ? _i % 5 != 1 ? _i % 5 != 2 ? _i % 5 != 3 ? 26
					: 79
					: 58
					: 15
					: 127;
		}

		messagePattern = new String(_c).intern();
		messageFormat = new MessageFormat(messagePattern);
	}

}
