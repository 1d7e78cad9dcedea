/* An order: a nested struct and arrays */
struct address {
    char street[30];
    char city[20];
};

typedef struct {
    int id;
    unsigned short quantity;
    long long total;
    double price;
    float weight;
    char name[16];
    struct address shipTo;
    int history[2][3];
} order;
