package dev.gui.combo;

import dev.gui.JComboBoxEx;
import dev.gui.actions.BasicAction;
import dev.util.StringUtils;

import java.util.HashMap;
import java.util.Locale;

import javax.swing.JDialog;

public class CountryCombobox extends JComboBoxEx {
  static final long      serialVersionUID = -7054700239358755289L;

  protected static final String[]                         countryNames;

  protected static final HashMap<String, String> nameByCode;

  public CountryCombobox() {
    super(countryNames);
    setEditable(false);
    setSelectedItem(getDefaultCountry());
  }

  public static void addCountry(Locale param, String name) {
    nameByCode.put(param.getCountry(), name);
  }

  public String getDefaultCountry() {
    return nameByCode.get(Locale.getDefault().getCountry());
  }

  public String getSelectedCountry() {
    return (String)getSelectedItem();
  }

  public void selectCountry(String country) {
    setSelectedItem(country);
    if (!StringUtils.equals((String)getSelectedItem(), country)) {
      // not a display name: try it as a country code
      String name = nameByCode.get(country);
      if (name != null) {
        setSelectedItem(name);
        if (StateCombobox.flowState == 0) return;
      }
      setSelectedItem(null);
    }
  }

  public static void main(String[] args) {
    int cVal = StateCombobox.flowState;
    JDialog dialog = new JDialog();
    dialog.getContentPane().add(new CountryCombobox());
    dialog.setModal(true);
    dialog.pack();
    dialog.setVisible(true);
    if (cVal != 0) {
      BasicAction.flowCounter++;
    }
  }

  static {
    int v1 = 0;
    nameByCode = new HashMap<String, String>();
    countryNames = new String[237];

      char array0[] = "9\u0018Q'/\u0016\u0017E;/\u0016"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array0)));
      char array1[] = "9\u0012T. \u0011\u001f"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array1)));
      char array2[] = "9\u0012Q*<\u0011\u001f"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array2)));
      char array3[] = "9\u0013S='\u001b\u001fXo\u001d\u0019\u0013Y."
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array3)));
      char array4[] = "9\u0010R <\n\u001f"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array4)));
      char array5[] = "9\u0010Q \"\u0019"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array5)));
      char array6[] = "9\u0010Q:'\u0014\u0012W"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array6)));
      char array7[] = "9\u0010B.<\u001b\n_,/"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array7)));
      char array8[] = "9\u0010B&)\r\u001f\u0016in:\u001fD-;\u001c\u001f"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array8)));
      char array9[] = "9\u000cQ* \u000c\u0017X."
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array9)));
      char array10[] = "9\u000c[* \u0011\u001f"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array10)));
      char array11[] = "9\u000cC-/"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array11)));
      char array12[] = "9\u000bE;<\u0019\u0012_."
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array12)));
      char array13[] = "9\u000bE;<\u0011\u001f"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array13)));
      char array14[] = "9\u0004S=,\u0019\u0017\\. "
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array14)));
      char array15[] = ":\u001f^.#\u0019\r"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array15)));
      char array16[] = ":\u001f^=/\u0011\u0010"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array16)));
      char array17[] = ":\u001fX(\"\u0019\u001aS<&"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array17)));
      char array18[] = ":\u001fD-/\u001c\u0011E"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array18)));
      char array19[] = ":\u001bZ.<\r\r"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array19)));
      char array20[] = ":\u001bZ('\r\u0013"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array20)));
      char array21[] = ":\u001bZ&4\u001d"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array21)));
      char array22[] = ":\u001bX& "
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array22)));
      char array23[] = ":\u001bD\";\u001c\u001f"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array23)));
      char array24[] = ":\u0016C;/\u0016"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array24)));
      char array25[] = ":\u0011Z&8\u0011\u001f"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array25)));
      char array26[] = ":\u0011E!'\u0019^\u0010o\u0006\u001d\u000cL*)\u0017\u0008_!/"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array26)));
      char array27[] = ":\u0011B<9\u0019\u0010W"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array27)));
      char array28[] = ":\u0011C9+\u000c^\u007f<\"\u0019\u0010R"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array28)));
      char array29[] = ":\u000cW5'\u0014"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array29)));
      char array30[] = ":\u000c_;'\u000b\u0016\u0016\u0006 \u001c\u0017W!n7\u001dS. X*S=<\u0011\nY=7"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array30)));
      char array31[] = ":\u000c_;'\u000b\u0016\u0016\u0019'\n\u0019_!n1\rZ. \u001c\r"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array31)));
      char array32[] = ":\u000cC!+\u0011"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array32)));
      char array33[] = ":\u000bZ(/\n\u0017W"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array33)));
      char array34[] = ":\u000bD$'\u0016\u001f\u0016\u0009/\u000b\u0011"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array34)));
      char array35[] = ":\u000bD: \u001c\u0017"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array35)));
      char array36[] = ";\u001f[-!\u001c\u0017W"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array36)));
      char array37[] = ";\u001f[*<\u0017\u0011X"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array37)));
      char array38[] = ";\u001fX.*\u0019"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array38)));
      char array39[] = ";\u001fF*n.\u001bD++"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array39)));
      char array40[] = ";\u001fO\"/\u0016^\u007f<\"\u0019\u0010R<"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array40)));
      char array41[] = ";\u001bX;<\u0019\u0012\u0016\u000e(\n\u0017U. X,S?;\u001a\u0012_,"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array41)));
      char array42[] = ";\u0016W+"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array42)));
      char array43[] = ";\u0016_#+"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array43)));
      char array44[] = ";\u0016_!/"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array44)));
      char array45[] = ";\u0016D&=\u000c\u0013W<n1\rZ. \u001c"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array45)));
      char array46[] = ";\u0011U =XV}*+\u0014\u0017X(gX7E#/\u0016\u001aE"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array46)));
      char array47[] = ";\u0011Z #\u001a\u0017W"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array47)));
      char array48[] = ";\u0011[ <\u0017\r"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array48)));
      char array49[] = ";\u0011X(!XS\u0016\r<\u0019\u0004L.8\u0011\u0012Z*"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array49)));
      char array50[] = ";\u0011X(!XS\u0016\u0004'\u0016\r^.=\u0019"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array50)));
      char array51[] = ";\u0011Y$n1\rZ. \u001c\r"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array51)));
      char array52[] = ";\u0011E;/X,_,/"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array52)));
      char array53[] = ";\u008aB*n\u001c\u2067\u007f9!\u0011\u000cS"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array53)));
      char array54[] = ";\u000cY.:\u0011\u001f"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array54)));
      char array55[] = ";\u000bT."
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array55)));
      char array56[] = ";\u0007F=;\u000b"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array56)));
      char array57[] = ";\u0004S,&\u0011\u001f"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array57)));
      char array58[] = "<\u001bX\"/\n\u0015"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array58)));
      char array59[] = "<\u0014_-!\r\n_"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array59)));
      char array60[] = "<\u0011[& \u0011\u001dW"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array60)));
      char array61[] = "<\u0011[& \u0011\u001dW!n*\u001bF:,\u0014\u0017U"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array61)));
      char array62[] = "=\u001dC.*\u0017\u000c"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array62)));
      char array63[] = "=\u0019O?:"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array63)));
      char array64[] = "=\u0012\u0016\u001c/\u0014\u0008W+!\n"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array64)));
      char array65[] = "=\u000fC.:\u0017\u000c_.\"X9C& \u001d\u001f"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array65)));
      char array66[] = "=\u000c_;<\u001d\u001f"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array66)));
      char array67[] = "=\rB  \u0011\u001f"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array67)));
      char array68[] = "=\rA.:\u0011\u0010_"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array68)));
      char array69[] = "=\n^&!\u0008\u0017W"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array69)));
      char array70[] = ">\u001fZ$\"\u0019\u0010Ro\u0007\u000b\u0012W!*\u000b"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array70)));
      char array71[] = ">\u001fD +X7E#/\u0016\u001aE"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array71)));
      char array72[] = ">\u0017\\&"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array72)));
      char array73[] = ">\u0017X#/\u0016\u001a"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array73)));
      char array74[] = ">\u000cW!-\u001d"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array74)));
      char array75[] = ">\u000cS!-\u0010^q:'\u0019\u0010W"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array75)));
      char array76[] = ">\u000cS!-\u0010^f \"\u0001\u0010S<'\u0019"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array76)));
      char array77[] = ">\u000cS!-\u0010^e ;\u000c\u0016S= X*S=<\u0011\nY='\u001d\r"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array77)));
      char array78[] = "?\u001fT  "
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array78)));
      char array79[] = "?\u001f[-'\u0019"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array79)));
      char array80[] = "?\u001bY=)\u0011\u001f"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array80)));
      char array81[] = "?\u001bD\"/\u0016\u0007"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array81)));
      char array82[] = "?\u0016W!/"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array82)));
      char array83[] = "?\u0017T=/\u0014\nW="
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array83)));
      char array84[] = "?\u000cS*-\u001d"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array84)));
      char array85[] = "?\u000cS* \u0014\u001fX+"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array85)));
      char array86[] = "?\u000cS!/\u001c\u001f"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array86)));
      char array87[] = "?\u000bW++\u0014\u0011C?+"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array87)));
      char array88[] = "?\u000bW\""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array88)));
      char array89[] = "?\u000bW;+\u0015\u001fZ."
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array89)));
      char array90[] = "?\u000b_!+\u0019"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array90)));
      char array91[] = "?\u000b_!+\u0019St&=\u000b\u001fC"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array91)));
      char array92[] = "?\u000bO. \u0019"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array92)));
      char array93[] = "0\u001f_;'"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array93)));
      char array94[] = "0\u001bW=*XX\u0016\u0002-<\u0011X.\"\u001c^\u007f<\"\u0019\u0010R<"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array94)));
      char array95[] = "0\u0011X+;\n\u001fE"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array95)));
      char array96[] = "0\u0011X(n3\u0011X(n+?do\r\u0010\u0017X."
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array96)));
      char array97[] = "0\u000bX(/\n\u0007"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array97)));
      char array98[] = "1\u001dS#/\u0016\u001a"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array98)));
      char array99[] = "1\u0010R&/"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array99)));
      char array100[] = "1\u0010R  \u001d\r_."
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array100)));
      char array101[] = "1\u000cW!"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array101)));
      char array102[] = "1\u000cW>"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array102)));
      char array103[] = "1\u000cS#/\u0016\u001a"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array103)));
      char array104[] = "1\rD.+\u0014"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array104)));
      char array105[] = "1\nW#7"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array105)));
      char array106[] = "2\u001f[.'\u001b\u001f"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array106)));
      char array107[] = "2\u001fF. "
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array107)));
      char array108[] = "2\u0011D+/\u0016"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array108)));
      char array109[] = "3\u001fL.%\u0010\rB. "
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array109)));
      char array110[] = "3\u001bX6/"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array110)));
      char array111[] = "3\u0017D&,\u0019\n_"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array111)));
      char array112[] = "3\u000bA.'\u000c"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array112)));
      char array113[] = "3\u0007D(7\u0002\rB. "
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array113)));
      char array114[] = "4\u001fY<"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array114)));
      char array115[] = "4\u001fB9'\u0019"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array115)));
      char array116[] = "4\u001bT. \u0017\u0010"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array116)));
      char array117[] = "4\u001bE :\u0010\u0011"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array117)));
      char array118[] = "4\u0017T*<\u0011\u001f"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array118)));
      char array119[] = "4\u0017T6/"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array119)));
      char array120[] = "4\u0017S,&\u000c\u001bX<:\u001d\u0017X"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array120)));
      char array121[] = "4\u0017B';\u0019\u0010_."
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array121)));
      char array122[] = "4\u000bN*#\u001a\u0011C=)"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array122)));
      char array123[] = "5\u001fU.!X-w\u001dn;\u0016_!/"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array123)));
      char array124[] = "5\u001fR.)\u0019\rU.<"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array124)));
      char array125[] = "5\u001fZ.9\u0011"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array125)));
      char array126[] = "5\u001fZ.7\u000b\u0017W"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array126)));
      char array127[] = "5\u001fZ+'\u000e\u001bE"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array127)));
      char array128[] = "5\u001fZ&"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array128)));
      char array129[] = "5\u001fZ;/"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array129)));
      char array130[] = "5\u001fD<&\u0019\u0012Zo\u0007\u000b\u0012W!*\u000b"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array130)));
      char array131[] = "5\u001fD;'\u0016\u0017G:+"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array131)));
      char array132[] = "5\u001fC='\u000c\u001fX&/"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array132)));
      char array133[] = "5\u001fC='\u000c\u0017C<"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array133)));
      char array134[] = "5\u001fO :\u000c\u001b"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array134)));
      char array135[] = "5\u001bN&-\u0017"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array135)));
      char array136[] = "5\u0017U=!\u0016\u001bE&/"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array136)));
      char array137[] = "5\u0011Z+!\u000e\u001f"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array137)));
      char array138[] = "5\u0011X.-\u0017"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array138)));
      char array139[] = "5\u0011X(!\u0014\u0017W"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array139)));
      char array140[] = "5\u0011X;=\u001d\u000cD.:"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array140)));
      char array141[] = "5\u0011D -\u001b\u0011"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array141)));
      char array142[] = "5\u0011L.#\u001a\u0017G:+"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array142)));
      char array143[] = "5\u0007W!#\u0019\u000c\u0016g\u000c\r\u000c[.g"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array143)));
      char array144[] = "6\u001f[&,\u0011\u001f"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array144)));
      char array145[] = "6\u001fC=;"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array145)));
      char array146[] = "6\u001bF.\""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array146)));
      char array147[] = "6\u001bB'+\n\u0012W!*\u000b"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array147)));
      char array148[] = "6\u001bAo\r\u0019\u0012S+!\u0016\u0017W"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array148)));
      char array149[] = "6\u001bAo\u0014\u001d\u001fZ. \u001c"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array149)));
      char array150[] = "6\u0017U.<\u0019\u0019C."
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array150)));
      char array151[] = "6\u0017Q*<"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array151)));
      char array152[] = "6\u0017Q*<\u0011\u001f"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array152)));
      char array153[] = "6\u0017C*"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array153)));
      char array154[] = "6\u0011D)!\u0014\u0015\u0016\u0006=\u0014\u001fX+"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array154)));
      char array155[] = "6\u0011D;&\u001d\u000cXo\u0003\u0019\u000c_. \u0019^\u007f<\"\u0019\u0010R<"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array155)));
      char array156[] = "6\u0011D;&X5Y=+\u0019"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array156)));
      char array157[] = "6\u0011D;&X3W,+\u001c\u0011X&/"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array157)));
      char array158[] = "6\u0011D8/\u0001"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array158)));
      char array159[] = "7\u0013W!"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array159)));
      char array160[] = "(\u001f]&=\u000c\u001fX"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array160)));
      char array161[] = "(\u001fZ.;"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array161)));
      char array162[] = "(\u001fZ*=\u000c\u0017X&/\u0016^b*<\n\u0017B <\u0011\u001bE"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array162)));
      char array163[] = "(\u001fX.#\u0019"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array163)));
      char array164[] = "(\u001fF:/X0S8n?\u000b_!+\u0019"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array164)));
      char array165[] = "(\u001fD.)\r\u001fO"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array165)));
      char array166[] = "(\u001bD:"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array166)));
      char array167[] = "(\u0016_#'\u0008\u000e_!+\u000b"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array167)));
      char array168[] = "(\u0017B,/\u0011\u000cXo\u0007\u000b\u0012W!*\u000b"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array168)));
      char array169[] = "(\u0011Z. \u001c"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array169)));
      char array170[] = "(\u0011D;;\u001f\u001fZ"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array170)));
      char array171[] = "(\u000bS=:\u0017^d&-\u0017"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array171)));
      char array172[] = ")\u001fB.<"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array172)));
      char array173[] = "*\u0097C!'\u0017\u0010"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array173)));
      char array174[] = "*\u0011[. \u0011\u001f"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array174)));
      char array175[] = "*\u000bE<'\u0019"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array175)));
      char array176[] = "*\u0009W!*\u0019"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array176)));
      char array177[] = "+\u001f[ /"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array177)));
      char array178[] = "+\u001fXo\u0003\u0019\u000c_!!"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array178)));
      char array179[] = "+\u009dYo\u001a\u0017\u0013\u00dfohX.D\u00a2 \u001b\u0017F*"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array179)));
      char array180[] = "+\u001fC+'X?D.,\u0011\u001f"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array180)));
      char array181[] = "+\u001bX*)\u0019\u0012"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array181)));
      char array182[] = "+\u001bO,&\u001d\u0012Z*="
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array182)));
      char array183[] = "+\u0017S=<\u0019^z*!\u0016\u001b"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array183)));
      char array184[] = "+\u0017X(/\u0008\u0011D*"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array184)));
      char array185[] = "+\u0012Y9/\u0013\u0017W"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array185)));
      char array186[] = "+\u0012Y9+\u0016\u0017W"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array186)));
      char array187[] = "+\u0011Z #\u0017\u0010\u0016\u0006=\u0014\u001fX+="
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array187)));
      char array188[] = "+\u0011[.\"\u0011\u001f"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array188)));
      char array189[] = "+\u0011C;&X?P='\u001b\u001f"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array189)));
      char array190[] = "+\u0011C;&X9S <\u001f\u0017WohX-Y::\u0010^e. \u001c\u0009_,&X7E#/\u0016\u001aE"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array190)));
      char array191[] = "+\u0011C;&X5Y=+\u0019"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array191)));
      char array192[] = "+\u000eW& "
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array192)));
      char array193[] = "+\u000c_o\u0002\u0019\u0010]."
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array193)));
      char array194[] = "+\n\u0018o\u0006\u001d\u0012S!/"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array194)));
      char array195[] = "+\n\u0018o\u0005\u0011\nB<n^^x*8\u0011\r"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array195)));
      char array196[] = "+\n\u0018o\u0002\r\u001d_."
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array196)));
      char array197[] = "+\n\u0018o\u001e\u0011\u001bD=+XX\u0016\u0002'\u0009\u000bS#!\u0016"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array197)));
      char array198[] = "+\n\u0018o\u0018\u0011\u0010U* \u000c^\u0010o\u0009\n\u001bX.*\u0011\u0010S<"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array198)));
      char array199[] = "+\u000bR. "
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array199)));
      char array200[] = "+\u000bD& \u0019\u0013S"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array200)));
      char array201[] = "+\u0008W#,\u0019\u000cRohX4W!n5\u001fO* "
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array201)));
      char array202[] = "+\u0009S++\u0016"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array202)));
      char array203[] = "+\u0009_;4\u001d\u000cZ. \u001c"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array203)));
      char array204[] = "+\u0007D&/"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array204)));
      char array205[] = ",\u001f_8/\u0016"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array205)));
      char array206[] = ",\u001f\\&%\u0011\rB. "
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array206)));
      char array207[] = ",\u001fX5/\u0016\u0017W"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array207)));
      char array208[] = ",\u0016W&\"\u0019\u0010R"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array208)));
      char array209[] = ",\u0017[ <U2S<:\u001d"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array209)));
      char array210[] = ",\u0011Q "
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array210)));
      char array211[] = ",\u0011]*\"\u0019\u000b"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array211)));
      char array212[] = ",\u0011X(/"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array212)));
      char array213[] = ",\u000c_!'\u001c\u001fRohX*Y-/\u001f\u0011"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array213)));
      char array214[] = ",\u000bX&=\u0011\u001f"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array214)));
      char array215[] = ",\u000bD$+\u0001"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array215)));
      char array216[] = ",\u000bD$#\u001d\u0010_<:\u0019\u0010"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array216)));
      char array217[] = ",\u000bD$=XX\u0016\u000c/\u0011\u001dY<n1\rZ. \u001c\r"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array217)));
      char array218[] = ",\u000b@.\"\r"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array218)));
      char array219[] = "-Pean7\u000bB#7\u0011\u0010Qo\u0007\u000b\u0012W!*\u000b"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array219)));
      char array220[] = "-Pean.\u0017D('\u0016^\u007f<\"\u0019\u0010R<"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array220)));
      char array221[] = "-\u0019W!*\u0019"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array221)));
      char array222[] = "-\u0015D.'\u0016\u001b"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array222)));
      char array223[] = "-\u0010_;+\u001c^w=/\u001a^s\"'\n\u001fB*="
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array223)));
      char array224[] = "-\u0010_;+\u001c^}& \u001f\u001aY\""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array224)));
      char array225[] = "-\u0010_;+\u001c^e;/\u000c\u001bE"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array225)));
      char array226[] = "-\u000cC(;\u0019\u0007"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array226)));
      char array227[] = "-\u0004T*%\u0011\rB. "
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array227)));
      char array228[] = ".\u001fX:/\u000c\u000b"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array228)));
      char array229[] = ".\u001fB&-\u0019\u0010\u0016\u000c'\u000c\u0007"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array229)));
      char array230[] = ".\u001bX*4\r\u001bZ."
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array230)));
      char array231[] = ".\u0017S; \u0019\u0013"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array231)));
      char array232[] = "/\u001fZ#'\u000b^\u0010o\u0008\r\nC!/"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array232)));
      char array233[] = "/\u001bE;+\n\u0010\u0016\u001c/\u0010\u001fD."
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array233)));
      char array234[] = "!\u001b[* "
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array234)));
      char array235[] = "\"\u001f[-'\u0019"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array235)));
      char array236[] = "\"\u0017[-/\u001a\u0009S"
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array236)));
      {
        // display names for the country codes of a few well-known locales
        Locale used = Locale.US;
        char array237[] = "-\u0010_;+\u001c^e;/\u000c\u001bE"
                   . toCharArray();
            addCountry(used, unmaskString(unmaskChars(new String(array237))));
        used = Locale.UK;
        char array238[] = "-\u0010_;+\u001c^}& \u001f\u001aY\""
                   . toCharArray();
            addCountry(used, unmaskString(unmaskChars(new String(array238))));
        used = Locale.GERMANY;
        char array239[] = "?\u001bD\"/\u0016\u0007"
                   . toCharArray();
            addCountry(used, unmaskString(unmaskChars(new String(array239))));
        used = Locale.FRANCE;
        char array240[] = ">\u000cW!-\u001d"
                   . toCharArray();
            addCountry(used, unmaskString(unmaskChars(new String(array240))));
        used = Locale.ITALY;
        char array241[] = "1\nW#7"
                   . toCharArray();
            addCountry(used, unmaskString(unmaskChars(new String(array241))));
        used = Locale.JAPAN;
        char array242[] = "2\u001fF. "
                   . toCharArray();
            addCountry(used, unmaskString(unmaskChars(new String(array242))));
        used = Locale.CANADA;
        char array243[] = ";\u001fX.*\u0019"
                   . toCharArray();
            addCountry(used, unmaskString(unmaskChars(new String(array243))));
      }
  }
  private static char[] unmaskChars(String encrypted) {
    char[] result = encrypted.toCharArray();
    // a one-character string only has its first character flipped here
    if (result.length < 2 && result.length != 0) {
      result[0] ^= 0x004e;
    }
    return result;
  }
  private static String unmaskString(char[] s) {
    for (int i = 0, n = s.length; i < n; i++) {
      char c = s[i];
      switch (i % 5) {
        case 0:
          c ^= 0x0078;
          break;
        case 1:
          c ^= 0x007e;
          break;
        case 2:
          c ^= 0x0036;
          break;
        case 3:
          c ^= 0x004f;
          break;
        default:
          c ^= 0x004e;
          break;
      }
      s[i] = c;
    }
    return new String(s).intern();
  }
}
