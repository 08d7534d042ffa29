package ;

public interface ? {
}
