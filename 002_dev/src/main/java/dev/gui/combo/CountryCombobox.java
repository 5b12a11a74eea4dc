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

      char array0[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array0)));
      char array1[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array1)));
      char array2[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array2)));
      char array3[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array3)));
      char array4[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array4)));
      char array5[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array5)));
      char array6[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array6)));
      char array7[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array7)));
      char array8[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array8)));
      char array9[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array9)));
      char array10[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array10)));
      char array11[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array11)));
      char array12[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array12)));
      char array13[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array13)));
      char array14[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array14)));
      char array15[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array15)));
      char array16[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array16)));
      char array17[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array17)));
      char array18[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array18)));
      char array19[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array19)));
      char array20[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array20)));
      char array21[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array21)));
      char array22[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array22)));
      char array23[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array23)));
      char array24[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array24)));
      char array25[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array25)));
      char array26[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array26)));
      char array27[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array27)));
      char array28[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array28)));
      char array29[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array29)));
      char array30[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array30)));
      char array31[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array31)));
      char array32[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array32)));
      char array33[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array33)));
      char array34[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array34)));
      char array35[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array35)));
      char array36[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array36)));
      char array37[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array37)));
      char array38[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array38)));
      char array39[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array39)));
      char array40[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array40)));
      char array41[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array41)));
      char array42[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array42)));
      char array43[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array43)));
      char array44[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array44)));
      char array45[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array45)));
      char array46[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array46)));
      char array47[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array47)));
      char array48[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array48)));
      char array49[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array49)));
      char array50[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array50)));
      char array51[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array51)));
      char array52[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array52)));
      char array53[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array53)));
      char array54[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array54)));
      char array55[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array55)));
      char array56[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array56)));
      char array57[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array57)));
      char array58[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array58)));
      char array59[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array59)));
      char array60[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array60)));
      char array61[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array61)));
      char array62[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array62)));
      char array63[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array63)));
      char array64[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array64)));
      char array65[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array65)));
      char array66[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array66)));
      char array67[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array67)));
      char array68[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array68)));
      char array69[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array69)));
      char array70[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array70)));
      char array71[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array71)));
      char array72[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array72)));
      char array73[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array73)));
      char array74[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array74)));
      char array75[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array75)));
      char array76[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array76)));
      char array77[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array77)));
      char array78[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array78)));
      char array79[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array79)));
      char array80[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array80)));
      char array81[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array81)));
      char array82[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array82)));
      char array83[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array83)));
      char array84[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array84)));
      char array85[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array85)));
      char array86[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array86)));
      char array87[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array87)));
      char array88[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array88)));
      char array89[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array89)));
      char array90[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array90)));
      char array91[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array91)));
      char array92[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array92)));
      char array93[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array93)));
      char array94[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array94)));
      char array95[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array95)));
      char array96[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array96)));
      char array97[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array97)));
      char array98[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array98)));
      char array99[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array99)));
      char array100[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array100)));
      char array101[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array101)));
      char array102[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array102)));
      char array103[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array103)));
      char array104[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array104)));
      char array105[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array105)));
      char array106[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array106)));
      char array107[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array107)));
      char array108[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array108)));
      char array109[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array109)));
      char array110[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array110)));
      char array111[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array111)));
      char array112[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array112)));
      char array113[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array113)));
      char array114[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array114)));
      char array115[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array115)));
      char array116[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array116)));
      char array117[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array117)));
      char array118[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array118)));
      char array119[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array119)));
      char array120[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array120)));
      char array121[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array121)));
      char array122[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array122)));
      char array123[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array123)));
      char array124[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array124)));
      char array125[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array125)));
      char array126[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array126)));
      char array127[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array127)));
      char array128[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array128)));
      char array129[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array129)));
      char array130[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array130)));
      char array131[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array131)));
      char array132[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array132)));
      char array133[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array133)));
      char array134[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array134)));
      char array135[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array135)));
      char array136[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array136)));
      char array137[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array137)));
      char array138[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array138)));
      char array139[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array139)));
      char array140[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array140)));
      char array141[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array141)));
      char array142[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array142)));
      char array143[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array143)));
      char array144[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array144)));
      char array145[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array145)));
      char array146[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array146)));
      char array147[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array147)));
      char array148[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array148)));
      char array149[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array149)));
      char array150[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array150)));
      char array151[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array151)));
      char array152[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array152)));
      char array153[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array153)));
      char array154[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array154)));
      char array155[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array155)));
      char array156[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array156)));
      char array157[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array157)));
      char array158[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array158)));
      char array159[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array159)));
      char array160[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array160)));
      char array161[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array161)));
      char array162[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array162)));
      char array163[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array163)));
      char array164[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array164)));
      char array165[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array165)));
      char array166[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array166)));
      char array167[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array167)));
      char array168[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array168)));
      char array169[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array169)));
      char array170[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array170)));
      char array171[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array171)));
      char array172[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array172)));
      char array173[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array173)));
      char array174[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array174)));
      char array175[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array175)));
      char array176[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array176)));
      char array177[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array177)));
      char array178[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array178)));
      char array179[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array179)));
      char array180[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array180)));
      char array181[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array181)));
      char array182[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array182)));
      char array183[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array183)));
      char array184[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array184)));
      char array185[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array185)));
      char array186[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array186)));
      char array187[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array187)));
      char array188[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array188)));
      char array189[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array189)));
      char array190[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array190)));
      char array191[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array191)));
      char array192[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array192)));
      char array193[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array193)));
      char array194[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array194)));
      char array195[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array195)));
      char array196[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array196)));
      char array197[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array197)));
      char array198[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array198)));
      char array199[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array199)));
      char array200[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array200)));
      char array201[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array201)));
      char array202[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array202)));
      char array203[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array203)));
      char array204[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array204)));
      char array205[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array205)));
      char array206[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array206)));
      char array207[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array207)));
      char array208[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array208)));
      char array209[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array209)));
      char array210[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array210)));
      char array211[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array211)));
      char array212[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array212)));
      char array213[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array213)));
      char array214[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array214)));
      char array215[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array215)));
      char array216[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array216)));
      char array217[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array217)));
      char array218[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array218)));
      char array219[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array219)));
      char array220[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array220)));
      char array221[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array221)));
      char array222[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array222)));
      char array223[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array223)));
      char array224[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array224)));
      char array225[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array225)));
      char array226[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array226)));
      char array227[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array227)));
      char array228[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array228)));
      char array229[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array229)));
      char array230[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array230)));
      char array231[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array231)));
      char array232[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array232)));
      char array233[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array233)));
      char array234[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array234)));
      char array235[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array235)));
      char array236[] = ""
                 . toCharArray();
          countryNames[v1++] = unmaskString(unmaskChars(new String(array236)));
      {
        // display names for the country codes of a few well-known locales
        Locale used = Locale.US;
        char array237[] = ""
                   . toCharArray();
            addCountry(used, unmaskString(unmaskChars(new String(array237))));
        used = Locale.UK;
        char array238[] = ""
                   . toCharArray();
            addCountry(used, unmaskString(unmaskChars(new String(array238))));
        used = Locale.GERMANY;
        char array239[] = ""
                   . toCharArray();
            addCountry(used, unmaskString(unmaskChars(new String(array239))));
        used = Locale.FRANCE;
        char array240[] = ""
                   . toCharArray();
            addCountry(used, unmaskString(unmaskChars(new String(array240))));
        used = Locale.ITALY;
        char array241[] = ""
                   . toCharArray();
            addCountry(used, unmaskString(unmaskChars(new String(array241))));
        used = Locale.JAPAN;
        char array242[] = ""
                   . toCharArray();
            addCountry(used, unmaskString(unmaskChars(new String(array242))));
        used = Locale.CANADA;
        char array243[] = ""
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
