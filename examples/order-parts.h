/* An order request and its reply: two records of one header (the multiple-part and channel examples) */
struct order_request {
    char item[10];
    char note[20];
};

struct order_reply {
    int id;
    char status[20];
    double amount;
};
