package app.core;

public class FutureResult {
}
