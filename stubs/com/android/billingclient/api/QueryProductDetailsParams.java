// Stand-in for Google Play Billing's QueryProductDetailsParams (com.android.billingclient, not served here): the products whose details are asked for.
package com.android.billingclient.api;

public final class QueryProductDetailsParams {
    private final java.util.List<Product> productList;

    private QueryProductDetailsParams(java.util.List<Product> productList) {
        this.productList = productList;
    }

    /** One product asked for: its id and type. */
    public static final class Product {
        private final String productId;
        private final String productType;

        private Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String productId;
            private String productType;

            public Builder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                this.productType = productType;
                return this;
            }

            public Product build() {
                return new Product(productId, productType);
            }
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private java.util.List<Product> productList;

        public Builder setProductList(java.util.List<Product> productList) {
            this.productList = productList;
            return this;
        }

        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams(productList);
        }
    }
}
