/*
 * Routes three conversion calls by the fixed kind. Kind 1 handles FirstInput, 2 handles
 * SecondInput and 0 handles ThirdInput, each mapping the key through KeyMapper and emitting a
 * result. Every other pairing of call and kind falls back to the ConverterBase implementation.
 */
package unnamed;

public final class ConverterAdapter extends ConverterBase {

    public final int kind;

    public ConverterAdapter(ConverterOwner owner, int kind) {
        super(owner);
        this.kind = kind;
    }

    @Override
    public void convertFirst(FirstInput input) {
        switch (kind) {
            case 1: emit(new FirstResult(KeyMapper.map(input.key), input.value)); return;
            default: super.convertFirst(input); return;
        }
    }

    @Override
    public void convertSecond(SecondInput input) {
        switch (kind) {
            case 2: emit(new SecondResult(KeyMapper.map(input.key), input.value)); return;
            default: super.convertSecond(input); return;
        }
    }

    @Override
    public void convertThird(ThirdInput input) {
        switch (kind) {
            case 0:
                // A null value stays null in the result instead of being wrapped in a
                // ThirdWrapper.
                emit(new ThirdResult(KeyMapper.map(input.key), input.value == null ? null : new ThirdWrapper(input.value)));
                return;
            default: super.convertThird(input); return;
        }
    }
}
