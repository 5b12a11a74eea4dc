package dev.util.rule;

public class DelegatingRule extends Rule
{
    public DelegatingRule() { }
    public DelegatingRule(Condition condition) { super(condition); }

    @Override
    public Outcome execute(RuleContext context)
    {
        if (condition != null)
        {
            RuleStatus status = condition.evaluate(context);
            return new Outcome(status.getCode(), status.getMessage(), null);
        }

        return new Outcome(3, message, null);
    }

    private static final String message;
    

static {
// XOR-decode the message with a 5-character key
char[] _c = (("\u0002g\u0015\u0009_#c\u0015\u0009E7|PGBvl\u001fGI?{\u0019FC"))
        .toCharArray();
for (int _i = 0; _i < _c.length; _i++)
{
    _c[_i] ^= _i % 5 != 0 ? _i % 5 != 1 ? _i % 5 != 2 ? _i % 5 != 3 ? 45 : 41 : 112 : 15 : 86;
}

message = new String(_c).intern();
}
}
