package lembur.simpdamkotamalang.been.lembur.util;

public class Helper {
    /** Letters, digits, spaces and . _ - @ only: nothing that could break out of a query. */
    public boolean isValidSearchQuery(String query) {
        return query.matches("[A-Za-z0-9 ._@-]+");
    }
}
